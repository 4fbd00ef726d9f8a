/*
 * Obtains a ZoneService by handing the provider's Retrofit to the module's provideZoneService;
 * create wires the two in, and get does the work.
 */
package ru.renretro.cai.trails.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.service.ZoneService;

public final class DataDiModule_ProvideZoneServiceFactory implements Factory<ZoneService> {
  private final DataDiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private DataDiModule_ProvideZoneServiceFactory(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call resolves the provider and the module method afresh, and a null service from the
   * module ends in a NullPointerException.
   */
  @Override
  public ZoneService get() {
    return provideZoneService(module, retrofitProvider.get());
  }

  public static DataDiModule_ProvideZoneServiceFactory create(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataDiModule_ProvideZoneServiceFactory(module, retrofitProvider);
  }

  public static ZoneService provideZoneService(DataDiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideZoneService(retrofit));
  }
}
