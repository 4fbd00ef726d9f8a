/*
 * Resolves a ControlPointService on demand: the stored module's provideControlPointService is
 * given whatever Retrofit the provider returns when get is called.
 */
package ru.renretro.cai.trails.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.service.ControlPointService;

public final class DataDiModule_ProvideControlPointServiceFactory implements Factory<ControlPointService> {
  private final DataDiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private DataDiModule_ProvideControlPointServiceFactory(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ControlPointService get() {
    return provideControlPointService(module, retrofitProvider.get());
  }

  public static DataDiModule_ProvideControlPointServiceFactory create(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataDiModule_ProvideControlPointServiceFactory(module, retrofitProvider);
  }

  /**
   * checkNotNullFromProvides passes a non-null service straight through and throws a
   * NullPointerException on null. A module method that returns null therefore fails here rather
   * than later in a consumer.
   */
  public static ControlPointService provideControlPointService(DataDiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideControlPointService(retrofit));
  }
}
