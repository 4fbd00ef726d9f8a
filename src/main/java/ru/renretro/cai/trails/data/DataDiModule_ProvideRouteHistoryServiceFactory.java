/*
 * Supplies a RouteHistoryService by passing the provider's current Retrofit into the module's
 * provideRouteHistoryService, with a null check on the result.
 */
package ru.renretro.cai.trails.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.service.RouteHistoryService;

public final class DataDiModule_ProvideRouteHistoryServiceFactory implements Factory<RouteHistoryService> {
  private final DataDiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private DataDiModule_ProvideRouteHistoryServiceFactory(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Reads retrofitProvider.get() at call time, not at construction, so the Retrofit need not exist
   * when create runs. Each call repeats the lookup, the module call and the null check.
   */
  @Override
  public RouteHistoryService get() {
    return provideRouteHistoryService(module, retrofitProvider.get());
  }

  public static DataDiModule_ProvideRouteHistoryServiceFactory create(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataDiModule_ProvideRouteHistoryServiceFactory(module, retrofitProvider);
  }

  public static RouteHistoryService provideRouteHistoryService(DataDiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRouteHistoryService(retrofit));
  }
}
