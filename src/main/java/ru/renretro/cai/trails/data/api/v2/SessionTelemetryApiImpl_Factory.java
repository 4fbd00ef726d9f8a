/*
 * Builds SessionTelemetryApiImpl objects for Dagger around a SessionTelemetryServiceV2. The stored
 * provider is queried only in get(), which passes the service to newInstance. newInstance calls
 * the constructor directly, so each get() yields a new wrapper even when the provider returns the
 * same service.
 */
package ru.renretro.cai.trails.data.api.v2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.api.v2.services.SessionTelemetryServiceV2;

public final class SessionTelemetryApiImpl_Factory implements Factory<SessionTelemetryApiImpl> {
  private final Provider<SessionTelemetryServiceV2> serviceProvider;

  private SessionTelemetryApiImpl_Factory(Provider<SessionTelemetryServiceV2> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SessionTelemetryApiImpl get() {
    return newInstance(serviceProvider.get());
  }

  public static SessionTelemetryApiImpl_Factory create(
      Provider<SessionTelemetryServiceV2> serviceProvider) {
    return new SessionTelemetryApiImpl_Factory(serviceProvider);
  }

  public static SessionTelemetryApiImpl newInstance(SessionTelemetryServiceV2 service) {
    return new SessionTelemetryApiImpl(service);
  }
}
