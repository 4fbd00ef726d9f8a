/*
 * Builds RouteDetailsVm instances. create wraps nine providers in a factory, and each get call
 * draws one value from every provider and hands them through newInstance to the RouteDetailsVm
 * constructor. RouteRepository and RouteRepositoryV2 are supplied as separate dependencies.
 * newInstance can be called directly when all nine are already at hand.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.managers.SessionManagerV2;
import ru.renretro.cai.trails.domain.repos.RouteRepository;
import ru.renretro.cai.trails.domain.repos.UserRepository;
import ru.renretro.cai.trails.domain.repos.ZoneRepository;
import ru.renretro.cai.trails.domain.repos.v2.RouteRepositoryV2;
import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;
import ru.zendafen.template.presentation.utils.resources.AppResources;

public final class RouteDetailsVm_Factory implements Factory<RouteDetailsVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<RouteRepository> routeRepositoryProvider;

  /**
   * Kept separate from routeRepositoryProvider, because RouteDetailsVm takes both repositories as
   * distinct constructor arguments.
   */
  private final Provider<RouteRepositoryV2> routeRepositoryV2Provider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Typed SessionManagerV2, and its value is passed last to the constructor.
   */
  private final Provider<SessionManagerV2> sessionManagerProvider;

  /**
   * Private, so create is the only way to obtain a factory; providers are stored as given, with no
   * null checks.
   */
  private RouteDetailsVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<RouteRepositoryV2> routeRepositoryV2Provider,
      Provider<AuthManager> authManagerProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManagerV2> sessionManagerProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
    this.routeRepositoryV2Provider = routeRepositoryV2Provider;
    this.authManagerProvider = authManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public RouteDetailsVm get() {
    // Each call builds a fresh RouteDetailsVm and calls get on all nine providers in constructor
    // order. Whether those dependencies are shared between calls depends on how each provider is
    // scoped.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), appResourcesProvider.get(), zoneRepositoryProvider.get(), routeRepositoryProvider.get(), routeRepositoryV2Provider.get(), authManagerProvider.get(), userRepositoryProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Parameter order must match the private constructor's, because the arguments are passed
   * positionally; reordering only one side would wire the wrong provider or fail to compile.
   */
  public static RouteDetailsVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<RouteRepositoryV2> routeRepositoryV2Provider,
      Provider<AuthManager> authManagerProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<SessionManagerV2> sessionManagerProvider) {
    return new RouteDetailsVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, appResourcesProvider, zoneRepositoryProvider, routeRepositoryProvider, routeRepositoryV2Provider, authManagerProvider, userRepositoryProvider, sessionManagerProvider);
  }

  /**
   * Mirrors the RouteDetailsVm constructor's parameter list one to one, so adding or removing a
   * dependency there means updating this method, get, create and the fields together.
   */
  public static RouteDetailsVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AppResources appResources,
      ZoneRepository zoneRepository, RouteRepository routeRepository,
      RouteRepositoryV2 routeRepositoryV2, AuthManager authManager, UserRepository userRepository,
      SessionManagerV2 sessionManager) {
    return new RouteDetailsVm(localCiceroneHolder, generalCiceroneHolder, appResources, zoneRepository, routeRepository, routeRepositoryV2, authManager, userRepository, sessionManager);
  }
}
