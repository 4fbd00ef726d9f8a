/*
 * Builds a RouteProgressManager from four repositories: routes, zones, control points and users.
 * create captures one provider per repository. get asks each provider for an instance, in that
 * order, and passes the four to newInstance, which calls the constructor. Every get call
 * constructs a new RouteProgressManager. The repositories it receives are whatever the providers
 * supply, so whether they are shared is decided by the providers, not here.
 */
package ru.renretro.cai.trails.domain.managers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.ControlPointRepository;
import ru.renretro.cai.trails.domain.repos.RouteRepository;
import ru.renretro.cai.trails.domain.repos.UserRepository;
import ru.renretro.cai.trails.domain.repos.ZoneRepository;

public final class RouteProgressManager_Factory implements Factory<RouteProgressManager> {
  private final Provider<RouteRepository> routeRepositoryProvider;

  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<ControlPointRepository> controlPointRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private RouteProgressManager_Factory(Provider<RouteRepository> routeRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<ControlPointRepository> controlPointRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.routeRepositoryProvider = routeRepositoryProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.controlPointRepositoryProvider = controlPointRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public RouteProgressManager get() {
    // Each provider is asked once per get call. If one throws, no manager is built, the providers
    // after it are not asked, and the exception reaches the caller.
    return newInstance(routeRepositoryProvider.get(), zoneRepositoryProvider.get(), controlPointRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static RouteProgressManager_Factory create(
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<ControlPointRepository> controlPointRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new RouteProgressManager_Factory(routeRepositoryProvider, zoneRepositoryProvider, controlPointRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Lets callers that already hold the four repositories build the manager without going through
   * the providers.
   */
  public static RouteProgressManager newInstance(RouteRepository routeRepository,
      ZoneRepository zoneRepository, ControlPointRepository controlPointRepository,
      UserRepository userRepository) {
    return new RouteProgressManager(routeRepository, zoneRepository, controlPointRepository, userRepository);
  }
}
