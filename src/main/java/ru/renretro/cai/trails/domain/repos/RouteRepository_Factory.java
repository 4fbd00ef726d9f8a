/*
 * Builds a RouteRepository from a RouteService and a MediaManager. create keeps the two providers,
 * and get pulls one value from each, the service first. newInstance passes them to the
 * constructor, which produces a new repository on each call.
 */
package ru.renretro.cai.trails.domain.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.service.RouteService;
import ru.renretro.cai.trails.domain.managers.MediaManager;

public final class RouteRepository_Factory implements Factory<RouteRepository> {
  private final Provider<RouteService> routeServiceProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private RouteRepository_Factory(Provider<RouteService> routeServiceProvider,
      Provider<MediaManager> mediaManagerProvider) {
    this.routeServiceProvider = routeServiceProvider;
    this.mediaManagerProvider = mediaManagerProvider;
  }

  @Override
  public RouteRepository get() {
    return newInstance(routeServiceProvider.get(), mediaManagerProvider.get());
  }

  public static RouteRepository_Factory create(Provider<RouteService> routeServiceProvider,
      Provider<MediaManager> mediaManagerProvider) {
    return new RouteRepository_Factory(routeServiceProvider, mediaManagerProvider);
  }

  /**
   * Constructs the repository directly from instances the caller already holds, without consulting
   * any provider.
   */
  public static RouteRepository newInstance(RouteService routeService, MediaManager mediaManager) {
    return new RouteRepository(routeService, mediaManager);
  }
}
