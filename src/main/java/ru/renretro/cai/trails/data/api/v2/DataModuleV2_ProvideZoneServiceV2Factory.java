/*
 * Supplies a ZoneServiceV2 to Dagger by passing a Retrofit to DataModuleV2.provideZoneServiceV2.
 * create records the module and the Retrofit provider and does not call the provider. Each get()
 * resolves the Retrofit and delegates to the static provideZoneServiceV2, which can also be called
 * directly with an explicit module and Retrofit.
 */
package ru.renretro.cai.trails.data.api.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.api.v2.services.ZoneServiceV2;

public final class DataModuleV2_ProvideZoneServiceV2Factory implements Factory<ZoneServiceV2> {
  private final DataModuleV2 module;

  private final Provider<Retrofit> retrofitProvider;

  private DataModuleV2_ProvideZoneServiceV2Factory(DataModuleV2 module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ZoneServiceV2 get() {
    return provideZoneServiceV2(module, retrofitProvider.get());
  }

  public static DataModuleV2_ProvideZoneServiceV2Factory create(DataModuleV2 module,
      Provider<Retrofit> retrofitProvider) {
    return new DataModuleV2_ProvideZoneServiceV2Factory(module, retrofitProvider);
  }

  public static ZoneServiceV2 provideZoneServiceV2(DataModuleV2 instance, Retrofit retrofit) {
    // If the module returns null, this line throws a NullPointerException, and it does so on every
    // call.
    return Preconditions.checkNotNullFromProvides(instance.provideZoneServiceV2(retrofit));
  }
}
