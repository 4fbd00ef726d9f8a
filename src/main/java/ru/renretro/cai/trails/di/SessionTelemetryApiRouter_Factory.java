/*
 * Builds a SessionTelemetryApiRouter for Dagger from three providers: the dev menu preferences,
 * the real v2 telemetry implementation and the mock one. The component obtains the factory through
 * create. Each get pulls one value from every provider and hands them to newInstance, which passes
 * them to the router constructor in that fixed order.
 */
package ru.renretro.cai.trails.di;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.api.mock.MockSessionTelemetryApi;
import ru.renretro.cai.trails.data.api.v2.SessionTelemetryApiImpl;
import ru.renretro.cai.trails.domain.DevMenuPrefs;

public final class SessionTelemetryApiRouter_Factory implements Factory<SessionTelemetryApiRouter> {
  private final Provider<DevMenuPrefs> devMenuPrefsProvider;

  private final Provider<SessionTelemetryApiImpl> realProvider;

  private final Provider<MockSessionTelemetryApi> mockProvider;

  private SessionTelemetryApiRouter_Factory(Provider<DevMenuPrefs> devMenuPrefsProvider,
      Provider<SessionTelemetryApiImpl> realProvider,
      Provider<MockSessionTelemetryApi> mockProvider) {
    this.devMenuPrefsProvider = devMenuPrefsProvider;
    this.realProvider = realProvider;
    this.mockProvider = mockProvider;
  }

  @Override
  public SessionTelemetryApiRouter get() {
    // Every call asks all three providers again, so both the real and the mock implementation are
    // obtained before the router can exist; whether those are fresh objects depends on how the
    // providers are bound.
    return newInstance(devMenuPrefsProvider.get(), realProvider.get(), mockProvider.get());
  }

  public static SessionTelemetryApiRouter_Factory create(
      Provider<DevMenuPrefs> devMenuPrefsProvider, Provider<SessionTelemetryApiImpl> realProvider,
      Provider<MockSessionTelemetryApi> mockProvider) {
    return new SessionTelemetryApiRouter_Factory(devMenuPrefsProvider, realProvider, mockProvider);
  }

  public static SessionTelemetryApiRouter newInstance(DevMenuPrefs devMenuPrefs,
      SessionTelemetryApiImpl real, MockSessionTelemetryApi mock) {
    return new SessionTelemetryApiRouter(devMenuPrefs, real, mock);
  }
}
