/*
 * Supplies a HistoryServiceV2 to Dagger from a Retrofit via DataModuleV2.provideHistoryServiceV2.
 * create stores the module and the Retrofit provider without calling the provider. On each get()
 * the Retrofit is fetched and passed to the static provideHistoryServiceV2, which performs the
 * module call and the null check.
 */
package ru.renretro.cai.trails.data.api.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.api.v2.services.HistoryServiceV2;

public final class DataModuleV2_ProvideHistoryServiceV2Factory implements Factory<HistoryServiceV2> {
  private final DataModuleV2 module;

  private final Provider<Retrofit> retrofitProvider;

  private DataModuleV2_ProvideHistoryServiceV2Factory(DataModuleV2 module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HistoryServiceV2 get() {
    return provideHistoryServiceV2(module, retrofitProvider.get());
  }

  public static DataModuleV2_ProvideHistoryServiceV2Factory create(DataModuleV2 module,
      Provider<Retrofit> retrofitProvider) {
    return new DataModuleV2_ProvideHistoryServiceV2Factory(module, retrofitProvider);
  }

  public static HistoryServiceV2 provideHistoryServiceV2(DataModuleV2 instance, Retrofit retrofit) {
    // A null module result stops here as a NullPointerException. The factory keeps no reference to
    // what the module returns.
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryServiceV2(retrofit));
  }
}
