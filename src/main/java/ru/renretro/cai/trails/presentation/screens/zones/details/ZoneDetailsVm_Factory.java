/*
 * Builds ZoneDetailsVm instances for Dagger from seven dependency providers: the local and general
 * navigation holders, app resources, the zone, route and control point repositories, and the auth
 * manager. create captures the providers once. Each get call draws a value from every provider in
 * turn and hands them to newInstance, which invokes the constructor. Every get therefore yields a
 * new view model, while each provider's scope decides whether the dependencies are shared.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.ControlPointRepository;
import ru.renretro.cai.trails.domain.repos.RouteRepository;
import ru.renretro.cai.trails.domain.repos.ZoneRepository;
import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;
import ru.zendafen.template.presentation.utils.resources.AppResources;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ZoneDetailsVm_Factory implements Factory<ZoneDetailsVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<RouteRepository> routeRepositoryProvider;

  // Supplies the ControlPointRepository, which the constructor receives as its sixth argument,
  // pointRepository.
  private final Provider<ControlPointRepository> pointRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  private ZoneDetailsVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider, Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<ControlPointRepository> pointRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
    this.pointRepositoryProvider = pointRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public ZoneDetailsVm get() {
    // Providers are read in the constructor's parameter order, so a change to that constructor
    // needs this call, newInstance and create to change together. Nothing is cached, so seven
    // lookups happen for each view model.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), appResourcesProvider.get(), zoneRepositoryProvider.get(), routeRepositoryProvider.get(), pointRepositoryProvider.get(), authManagerProvider.get());
  }

  // The returned factory holds these providers for its whole life and reads them only inside get.
  public static ZoneDetailsVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<ControlPointRepository> pointRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    return new ZoneDetailsVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, appResourcesProvider, zoneRepositoryProvider, routeRepositoryProvider, pointRepositoryProvider, authManagerProvider);
  }

  // Static entry that skips the providers, for callers that already hold all seven dependencies;
  // it performs no checks of its own before calling the constructor.
  public static ZoneDetailsVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AppResources appResources,
      ZoneRepository zoneRepository, RouteRepository routeRepository,
      ControlPointRepository pointRepository, AuthManager authManager) {
    return new ZoneDetailsVm(localCiceroneHolder, generalCiceroneHolder, appResources, zoneRepository, routeRepository, pointRepository, authManager);
  }
}
