/*
 * Builds RouteViewVm instances for Dagger from six providers: the local and general navigation
 * holders, the v2 route and session repositories, a SessionManagerV2 and an auth manager. create
 * stores the providers once. Each get call resolves all six again and hands the results to
 * newInstance, which calls the view-model constructor in a fixed positional order. newInstance can
 * also be called directly with ready dependencies, without going through any provider.
 */
package ru.renretro.cai.trails.presentation.screens.routes.view;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.managers.SessionManagerV2;
import ru.renretro.cai.trails.domain.repos.v2.RouteRepositoryV2;
import ru.renretro.cai.trails.domain.repos.v2.SessionRepositoryV2;
import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class RouteViewVm_Factory implements Factory<RouteViewVm> {
  // Kept as providers, not values, so each get call asks for them again and every new view model
  // receives whatever the bindings return at that moment.
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<RouteRepositoryV2> routeRepositoryV2Provider;

  private final Provider<SessionRepositoryV2> sessionRepositoryV2Provider;

  // Despite its name, this field holds a provider of SessionManagerV2, the same type that
  // newInstance takes as sessionManager.
  private final Provider<SessionManagerV2> sessionManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private RouteViewVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<RouteRepositoryV2> routeRepositoryV2Provider,
      Provider<SessionRepositoryV2> sessionRepositoryV2Provider,
      Provider<SessionManagerV2> sessionManagerProvider,
      Provider<AuthManager> authManagerProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.routeRepositoryV2Provider = routeRepositoryV2Provider;
    this.sessionRepositoryV2Provider = sessionRepositoryV2Provider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public RouteViewVm get() {
    // Each call builds a fresh RouteViewVm. This factory caches nothing, so two get calls give two
    // separate objects. The six values are fetched from left to right, in the order listed.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), routeRepositoryV2Provider.get(), sessionRepositoryV2Provider.get(), sessionManagerProvider.get(), authManagerProvider.get());
  }

  // The only way to build the factory, because the constructor is private. The six providers are
  // stored as given, with no null checks.
  public static RouteViewVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<RouteRepositoryV2> routeRepositoryV2Provider,
      Provider<SessionRepositoryV2> sessionRepositoryV2Provider,
      Provider<SessionManagerV2> sessionManagerProvider,
      Provider<AuthManager> authManagerProvider) {
    return new RouteViewVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, routeRepositoryV2Provider, sessionRepositoryV2Provider, sessionManagerProvider, authManagerProvider);
  }

  // The arguments map by position onto the RouteViewVm constructor, so their order here must match
  // it. Any change to the constructor's parameters needs the same change here and in get.
  public static RouteViewVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, RouteRepositoryV2 routeRepositoryV2,
      SessionRepositoryV2 sessionRepositoryV2, SessionManagerV2 sessionManager,
      AuthManager authManager) {
    return new RouteViewVm(localCiceroneHolder, generalCiceroneHolder, routeRepositoryV2, sessionRepositoryV2, sessionManager, authManager);
  }
}
