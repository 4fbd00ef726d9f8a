/*
 * Supplies a RouteServiceV2 to Dagger by handing a Retrofit to DataModuleV2.provideRouteServiceV2.
 * The factory stores only the module and the Retrofit provider. The Retrofit is looked up inside
 * get(), which delegates to the static provideRouteServiceV2, also usable on its own with an
 * explicit module and Retrofit.
 */
package ru.renretro.cai.trails.data.api.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.api.v2.services.RouteServiceV2;

public final class DataModuleV2_ProvideRouteServiceV2Factory implements Factory<RouteServiceV2> {
  private final DataModuleV2 module;

  private final Provider<Retrofit> retrofitProvider;

  private DataModuleV2_ProvideRouteServiceV2Factory(DataModuleV2 module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RouteServiceV2 get() {
    return provideRouteServiceV2(module, retrofitProvider.get());
  }

  public static DataModuleV2_ProvideRouteServiceV2Factory create(DataModuleV2 module,
      Provider<Retrofit> retrofitProvider) {
    return new DataModuleV2_ProvideRouteServiceV2Factory(module, retrofitProvider);
  }

  public static RouteServiceV2 provideRouteServiceV2(DataModuleV2 instance, Retrofit retrofit) {
    // If the module returns null, a NullPointerException is thrown here instead of injecting it.
    return Preconditions.checkNotNullFromProvides(instance.provideRouteServiceV2(retrofit));
  }
}
