/*
 * Produces a CaiTasksService for injection: get pulls a Retrofit from retrofitProvider and hands
 * it, with the stored module, to the static provideCaiTasksService helper.
 */
package ru.renretro.cai.trails.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.service.CaiTasksService;

public final class DataDiModule_ProvideCaiTasksServiceFactory implements Factory<CaiTasksService> {
  private final DataDiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private DataDiModule_ProvideCaiTasksServiceFactory(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Nothing is cached here: every call asks the provider again and reruns the module method, so
   * any sharing depends on how those are scoped.
   */
  @Override
  public CaiTasksService get() {
    return provideCaiTasksService(module, retrofitProvider.get());
  }

  public static DataDiModule_ProvideCaiTasksServiceFactory create(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataDiModule_ProvideCaiTasksServiceFactory(module, retrofitProvider);
  }

  public static CaiTasksService provideCaiTasksService(DataDiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideCaiTasksService(retrofit));
  }
}
