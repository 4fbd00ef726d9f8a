/*
 * Turns the module plus a Retrofit provider into a RouteService source: create stores them, and
 * get fetches a Retrofit and delegates to provideRouteService.
 */
package ru.renretro.cai.trails.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.service.RouteService;

public final class DataDiModule_ProvideRouteServiceFactory implements Factory<RouteService> {
  private final DataDiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private DataDiModule_ProvideRouteServiceFactory(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * No caching: each call yields whatever the module returns for the Retrofit fetched at that
   * moment.
   */
  @Override
  public RouteService get() {
    return provideRouteService(module, retrofitProvider.get());
  }

  public static DataDiModule_ProvideRouteServiceFactory create(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataDiModule_ProvideRouteServiceFactory(module, retrofitProvider);
  }

  /**
   * Usable without a factory instance. It calls the module method directly and throws a
   * NullPointerException if that returns null.
   */
  public static RouteService provideRouteService(DataDiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRouteService(retrofit));
  }
}
