/*
 * Provides a SavedRouteService on each get by fetching a Retrofit from the provider and running
 * the module's provideSavedRouteService on it.
 */
package ru.renretro.cai.trails.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.service.SavedRouteService;

public final class DataDiModule_ProvideSavedRouteServiceFactory implements Factory<SavedRouteService> {
  private final DataDiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private DataDiModule_ProvideSavedRouteServiceFactory(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * The provider is consulted once per call. The service comes back non-null, or the static helper
   * below throws a NullPointerException.
   */
  @Override
  public SavedRouteService get() {
    return provideSavedRouteService(module, retrofitProvider.get());
  }

  public static DataDiModule_ProvideSavedRouteServiceFactory create(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataDiModule_ProvideSavedRouteServiceFactory(module, retrofitProvider);
  }

  /**
   * The same path get uses, exposed so the module method can be called with an explicit Retrofit.
   */
  public static SavedRouteService provideSavedRouteService(DataDiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideSavedRouteService(retrofit));
  }
}
