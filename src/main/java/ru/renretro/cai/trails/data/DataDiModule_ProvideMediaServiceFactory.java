/*
 * Bridges a Retrofit provider and the module to yield a MediaService: create captures both, and
 * get builds the result through provideMediaService.
 */
package ru.renretro.cai.trails.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.service.MediaService;

public final class DataDiModule_ProvideMediaServiceFactory implements Factory<MediaService> {
  private final DataDiModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Private, so instances come only from create; the fields are final and set once.
   */
  private DataDiModule_ProvideMediaServiceFactory(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MediaService get() {
    return provideMediaService(module, retrofitProvider.get());
  }

  public static DataDiModule_ProvideMediaServiceFactory create(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataDiModule_ProvideMediaServiceFactory(module, retrofitProvider);
  }

  /**
   * A null from the module method is rejected here with a NullPointerException.
   */
  public static MediaService provideMediaService(DataDiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaService(retrofit));
  }
}
