/*
 * Supplies SessionTelemetryServiceV2 by handing a Retrofit instance to the module companion's
 * provideSessionTelemetryServiceV2. Each get asks the Retrofit provider for an instance and
 * forwards it through the static method, which can also be called directly with a Retrofit already
 * built.
 */
package ru.renretro.cai.trails.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.api.v2.services.SessionTelemetryServiceV2;

public final class SessionTelemetryModule_Companion_ProvideSessionTelemetryServiceV2Factory implements Factory<SessionTelemetryServiceV2> {
  private final Provider<Retrofit> retrofitProvider;

  private SessionTelemetryModule_Companion_ProvideSessionTelemetryServiceV2Factory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SessionTelemetryServiceV2 get() {
    return provideSessionTelemetryServiceV2(retrofitProvider.get());
  }

  public static SessionTelemetryModule_Companion_ProvideSessionTelemetryServiceV2Factory create(
      Provider<Retrofit> retrofitProvider) {
    return new SessionTelemetryModule_Companion_ProvideSessionTelemetryServiceV2Factory(retrofitProvider);
  }

  public static SessionTelemetryServiceV2 provideSessionTelemetryServiceV2(Retrofit retrofit) {
    // A null result from the companion method raises NullPointerException here through
    // checkNotNullFromProvides instead of being injected as null.
    return Preconditions.checkNotNullFromProvides(SessionTelemetryModule.Companion.provideSessionTelemetryServiceV2(retrofit));
  }
}
