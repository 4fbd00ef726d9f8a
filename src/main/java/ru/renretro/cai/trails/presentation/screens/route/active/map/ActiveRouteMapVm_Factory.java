/*
 * Builds ActiveRouteMapVm instances for Dagger from four providers: local and general navigation
 * holders, a RouteProgressManager and an AuthManager. The providers are stored at construction and
 * resolved only in get, so every get call constructs a new view model from the current provider
 * results. The create method wraps providers in a factory, and newInstance constructs the view
 * model from values that are already resolved.
 */
package ru.renretro.cai.trails.presentation.screens.route.active.map;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.managers.RouteProgressManager;
import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class ActiveRouteMapVm_Factory implements Factory<ActiveRouteMapVm> {
  /**
   * The field order mirrors the ActiveRouteMapVm constructor parameters that newInstance passes
   * through.
   */
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<RouteProgressManager> routeProgressManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  /**
   * The constructor is private, so callers obtain a factory through create.
   */
  private ActiveRouteMapVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<RouteProgressManager> routeProgressManagerProvider,
      Provider<AuthManager> authManagerProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.routeProgressManagerProvider = routeProgressManagerProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public ActiveRouteMapVm get() {
    // All four providers are queried left to right before construction, and if one throws, no view
    // model is built.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), routeProgressManagerProvider.get(), authManagerProvider.get());
  }

  public static ActiveRouteMapVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<RouteProgressManager> routeProgressManagerProvider,
      Provider<AuthManager> authManagerProvider) {
    return new ActiveRouteMapVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, routeProgressManagerProvider, authManagerProvider);
  }

  public static ActiveRouteMapVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, RouteProgressManager routeProgressManager,
      AuthManager authManager) {
    return new ActiveRouteMapVm(localCiceroneHolder, generalCiceroneHolder, routeProgressManager, authManager);
  }
}
