/*
 * Supplies a HealthServiceV2 to Dagger by passing a Retrofit to
 * DataModuleV2.provideHealthServiceV2. The factory holds the module and a Retrofit provider and
 * resolves the provider lazily inside get(). get() funnels through the static
 * provideHealthServiceV2, which also works without a factory when given a module and a Retrofit.
 */
package ru.renretro.cai.trails.data.api.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.api.v2.services.HealthServiceV2;

public final class DataModuleV2_ProvideHealthServiceV2Factory implements Factory<HealthServiceV2> {
  private final DataModuleV2 module;

  private final Provider<Retrofit> retrofitProvider;

  private DataModuleV2_ProvideHealthServiceV2Factory(DataModuleV2 module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HealthServiceV2 get() {
    return provideHealthServiceV2(module, retrofitProvider.get());
  }

  public static DataModuleV2_ProvideHealthServiceV2Factory create(DataModuleV2 module,
      Provider<Retrofit> retrofitProvider) {
    return new DataModuleV2_ProvideHealthServiceV2Factory(module, retrofitProvider);
  }

  public static HealthServiceV2 provideHealthServiceV2(DataModuleV2 instance, Retrofit retrofit) {
    // A null from the module fails here with a NullPointerException. Nothing is cached, so
    // repeated get() calls invoke the module each time.
    return Preconditions.checkNotNullFromProvides(instance.provideHealthServiceV2(retrofit));
  }
}
