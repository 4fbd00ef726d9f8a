/*
 * Supplies the SessionTelemetryApi binding by passing a router from its provider to the module
 * companion's provideSessionTelemetryApi. Each get fetches a router again, and the static provide
 * method can also be called directly with a router already in hand.
 */
package ru.renretro.cai.trails.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryApi;

public final class SessionTelemetryModule_Companion_ProvideSessionTelemetryApiFactory implements Factory<SessionTelemetryApi> {
  private final Provider<SessionTelemetryApiRouter> routerProvider;

  private SessionTelemetryModule_Companion_ProvideSessionTelemetryApiFactory(
      Provider<SessionTelemetryApiRouter> routerProvider) {
    this.routerProvider = routerProvider;
  }

  @Override
  public SessionTelemetryApi get() {
    return provideSessionTelemetryApi(routerProvider.get());
  }

  public static SessionTelemetryModule_Companion_ProvideSessionTelemetryApiFactory create(
      Provider<SessionTelemetryApiRouter> routerProvider) {
    return new SessionTelemetryModule_Companion_ProvideSessionTelemetryApiFactory(routerProvider);
  }

  public static SessionTelemetryApi provideSessionTelemetryApi(SessionTelemetryApiRouter router) {
    // checkNotNullFromProvides throws NullPointerException if the companion method returns null,
    // so a null API fails here rather than later at an injection site.
    return Preconditions.checkNotNullFromProvides(SessionTelemetryModule.Companion.provideSessionTelemetryApi(router));
  }
}
