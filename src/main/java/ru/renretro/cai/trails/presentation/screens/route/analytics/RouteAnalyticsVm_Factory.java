/*
 * Builds RouteAnalyticsVm instances for Dagger from five providers: the local and general
 * navigation holders, the user and route repositories, and an auth manager. create stores the
 * providers once. Each get call asks every provider again and hands the results to newInstance,
 * which passes them to the view-model constructor in a fixed order. newInstance can also be called
 * on its own with ready dependencies, without going through any provider.
 */
package ru.renretro.cai.trails.presentation.screens.route.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.RouteRepository;
import ru.renretro.cai.trails.domain.repos.UserRepository;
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
public final class RouteAnalyticsVm_Factory implements Factory<RouteAnalyticsVm> {
  // Kept as providers, not values, so each get call asks for them again and every new view model
  // receives whatever the bindings return at that moment.
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<RouteRepository> routeRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  private RouteAnalyticsVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public RouteAnalyticsVm get() {
    // Each call builds a fresh RouteAnalyticsVm. This factory caches nothing, so two get calls
    // give two separate objects.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), userRepositoryProvider.get(), routeRepositoryProvider.get(), authManagerProvider.get());
  }

  // The only way to build the factory, because the constructor is private. The providers are
  // stored as given, with no null checks.
  public static RouteAnalyticsVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    return new RouteAnalyticsVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, userRepositoryProvider, routeRepositoryProvider, authManagerProvider);
  }

  // The arguments map by position onto the RouteAnalyticsVm constructor, so their order here must
  // match it.
  public static RouteAnalyticsVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, UserRepository userRepository,
      RouteRepository routeRepository, AuthManager authManager) {
    return new RouteAnalyticsVm(localCiceroneHolder, generalCiceroneHolder, userRepository, routeRepository, authManager);
  }
}
