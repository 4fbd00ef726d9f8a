/*
 * Supplies SessionRepositoryV2Impl objects for Dagger from a single SessionServiceV2 provider:
 * get() fetches the service and forwards it to newInstance, which runs the constructor.
 */
package ru.renretro.cai.trails.data.repos.v2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.api.v2.services.SessionServiceV2;

public final class SessionRepositoryV2Impl_Factory implements Factory<SessionRepositoryV2Impl> {
  private final Provider<SessionServiceV2> sessionServiceV2Provider;

  private SessionRepositoryV2Impl_Factory(Provider<SessionServiceV2> sessionServiceV2Provider) {
    this.sessionServiceV2Provider = sessionServiceV2Provider;
  }

  @Override
  public SessionRepositoryV2Impl get() {
    // Each call constructs a fresh repository; only the service object may be shared, depending on
    // the provider.
    return newInstance(sessionServiceV2Provider.get());
  }

  public static SessionRepositoryV2Impl_Factory create(
      Provider<SessionServiceV2> sessionServiceV2Provider) {
    return new SessionRepositoryV2Impl_Factory(sessionServiceV2Provider);
  }

  public static SessionRepositoryV2Impl newInstance(SessionServiceV2 sessionServiceV2) {
    return new SessionRepositoryV2Impl(sessionServiceV2);
  }
}
