/*
 * Builds RouteTrackMockSimulator objects for dependency injection: create wraps a
 * LocationTrackingManager provider, and each get call asks that provider for a manager and hands
 * it to newInstance, which calls the constructor.
 */
package ru.renretro.cai.trails.domain.session;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.LocationTrackingManager;

public final class RouteTrackMockSimulator_Factory implements Factory<RouteTrackMockSimulator> {
  /**
   * Kept as a provider rather than a resolved manager, so the lookup happens on every get and not
   * when the factory is made.
   */
  private final Provider<LocationTrackingManager> locationTrackingManagerProvider;

  private RouteTrackMockSimulator_Factory(
      Provider<LocationTrackingManager> locationTrackingManagerProvider) {
    this.locationTrackingManagerProvider = locationTrackingManagerProvider;
  }

  @Override
  public RouteTrackMockSimulator get() {
    return newInstance(locationTrackingManagerProvider.get());
  }

  public static RouteTrackMockSimulator_Factory create(
      Provider<LocationTrackingManager> locationTrackingManagerProvider) {
    return new RouteTrackMockSimulator_Factory(locationTrackingManagerProvider);
  }

  public static RouteTrackMockSimulator newInstance(
      LocationTrackingManager locationTrackingManager) {
    return new RouteTrackMockSimulator(locationTrackingManager);
  }
}
