/*
 * Builds ZoneRoutesVm instances for the dependency graph. create wraps six providers in a factory,
 * and each get call pulls one value from every provider and hands them through newInstance to the
 * ZoneRoutesVm constructor. newInstance can also be called directly when the six dependencies are
 * already at hand, bypassing the providers.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.RouteRepository;
import ru.renretro.cai.trails.domain.repos.ZoneRepository;
import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;
import ru.zendafen.template.presentation.utils.resources.AppResources;

public final class ZoneRoutesVm_Factory implements Factory<ZoneRoutesVm> {
  /**
   * The six provider fields are set once in the constructor and read only in get, so no dependency
   * is fetched until a ZoneRoutesVm is actually requested.
   */
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<RouteRepository> routeRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  /**
   * Private, so create is the only way to obtain a factory; providers are stored as given, with no
   * null checks.
   */
  private ZoneRoutesVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider, Provider<AuthManager> authManagerProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public ZoneRoutesVm get() {
    // Every call constructs a new ZoneRoutesVm. Whether the dependencies it receives are shared
    // between calls depends on how each provider is scoped, not on this class.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), appResourcesProvider.get(), zoneRepositoryProvider.get(), routeRepositoryProvider.get(), authManagerProvider.get());
  }

  public static ZoneRoutesVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    return new ZoneRoutesVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, appResourcesProvider, zoneRepositoryProvider, routeRepositoryProvider, authManagerProvider);
  }

  /**
   * Arguments are forwarded positionally in the order the ZoneRoutesVm constructor declares them,
   * so a change to that constructor's parameters must be mirrored here, in get and in create.
   */
  public static ZoneRoutesVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AppResources appResources,
      ZoneRepository zoneRepository, RouteRepository routeRepository, AuthManager authManager) {
    return new ZoneRoutesVm(localCiceroneHolder, generalCiceroneHolder, appResources, zoneRepository, routeRepository, authManager);
  }
}
