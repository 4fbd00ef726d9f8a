/*
 * Supplies RouteRepositoryV2Impl objects for Dagger from a single RouteServiceV2 provider: get()
 * fetches the service and forwards it to newInstance, which runs the constructor.
 */
package ru.renretro.cai.trails.data.repos.v2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.api.v2.services.RouteServiceV2;

public final class RouteRepositoryV2Impl_Factory implements Factory<RouteRepositoryV2Impl> {
  private final Provider<RouteServiceV2> routeServiceV2Provider;

  private RouteRepositoryV2Impl_Factory(Provider<RouteServiceV2> routeServiceV2Provider) {
    this.routeServiceV2Provider = routeServiceV2Provider;
  }

  @Override
  public RouteRepositoryV2Impl get() {
    // Nothing is cached here, so two calls return two distinct repositories.
    return newInstance(routeServiceV2Provider.get());
  }

  public static RouteRepositoryV2Impl_Factory create(
      Provider<RouteServiceV2> routeServiceV2Provider) {
    return new RouteRepositoryV2Impl_Factory(routeServiceV2Provider);
  }

  public static RouteRepositoryV2Impl newInstance(RouteServiceV2 routeServiceV2) {
    return new RouteRepositoryV2Impl(routeServiceV2);
  }
}
