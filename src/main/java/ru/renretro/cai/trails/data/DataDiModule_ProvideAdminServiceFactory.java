/*
 * Hands out an AdminService by fetching a Retrofit from the stored provider and passing it to the
 * module's provideAdminService. create only stores both collaborators, so no work happens until
 * get.
 */
package ru.renretro.cai.trails.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.service.AdminService;

public final class DataDiModule_ProvideAdminServiceFactory implements Factory<AdminService> {
  private final DataDiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private DataDiModule_ProvideAdminServiceFactory(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AdminService get() {
    return provideAdminService(module, retrofitProvider.get());
  }

  public static DataDiModule_ProvideAdminServiceFactory create(DataDiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataDiModule_ProvideAdminServiceFactory(module, retrofitProvider);
  }

  /**
   * Static, so a module and a Retrofit can be used without a factory instance. A null result
   * throws a NullPointerException instead of entering the graph.
   */
  public static AdminService provideAdminService(DataDiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdminService(retrofit));
  }
}
