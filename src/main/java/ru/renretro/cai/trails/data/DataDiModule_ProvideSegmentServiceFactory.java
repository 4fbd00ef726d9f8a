/*
 * Yields SegmentService instances for injection: the module's provideSegmentService receives a
 * Retrofit obtained from retrofitProvider when get is invoked.
 */
package ru.renretro.cai.trails.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.service.SegmentService;

/**
 * Holds no state beyond the module and the provider, both final and set once by create through the
 * private constructor.
 */
public final class DataDiModule_ProvideSegmentServiceFactory implements Factory<SegmentService> {
  private final DataDiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private DataDiModule_ProvideSegmentServiceFactory(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SegmentService get() {
    return provideSegmentService(module, retrofitProvider.get());
  }

  public static DataDiModule_ProvideSegmentServiceFactory create(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataDiModule_ProvideSegmentServiceFactory(module, retrofitProvider);
  }

  /**
   * Null results are rejected with a NullPointerException.
   */
  public static SegmentService provideSegmentService(DataDiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideSegmentService(retrofit));
  }
}
