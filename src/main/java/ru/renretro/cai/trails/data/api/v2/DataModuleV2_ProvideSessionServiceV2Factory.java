/*
 * Supplies a SessionServiceV2 to Dagger by calling DataModuleV2.provideSessionServiceV2 with a
 * Retrofit. The private constructor just keeps the module and the Retrofit provider, and create is
 * the only way to obtain the factory. get() resolves the Retrofit at call time and forwards it to
 * the static provideSessionServiceV2.
 */
package ru.renretro.cai.trails.data.api.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.api.v2.services.SessionServiceV2;

public final class DataModuleV2_ProvideSessionServiceV2Factory implements Factory<SessionServiceV2> {
  private final DataModuleV2 module;

  private final Provider<Retrofit> retrofitProvider;

  private DataModuleV2_ProvideSessionServiceV2Factory(DataModuleV2 module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SessionServiceV2 get() {
    return provideSessionServiceV2(module, retrofitProvider.get());
  }

  public static DataModuleV2_ProvideSessionServiceV2Factory create(DataModuleV2 module,
      Provider<Retrofit> retrofitProvider) {
    return new DataModuleV2_ProvideSessionServiceV2Factory(module, retrofitProvider);
  }

  public static SessionServiceV2 provideSessionServiceV2(DataModuleV2 instance,
      Retrofit retrofit) {
    // A null module result becomes a NullPointerException at this point. No result is cached, so
    // each get() calls the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionServiceV2(retrofit));
  }
}
