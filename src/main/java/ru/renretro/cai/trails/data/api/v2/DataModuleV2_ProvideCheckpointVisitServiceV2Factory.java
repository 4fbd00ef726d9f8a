/*
 * Supplies a CheckpointVisitServiceV2 to Dagger through
 * DataModuleV2.provideCheckpointVisitServiceV2, given a Retrofit. Construction via create only
 * records the module and the Retrofit provider. The provider is queried only when get() runs, and
 * get() then forwards to the static method of the same name, so both paths share the null check.
 */
package ru.renretro.cai.trails.data.api.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.api.v2.services.CheckpointVisitServiceV2;

public final class DataModuleV2_ProvideCheckpointVisitServiceV2Factory implements Factory<CheckpointVisitServiceV2> {
  private final DataModuleV2 module;

  private final Provider<Retrofit> retrofitProvider;

  private DataModuleV2_ProvideCheckpointVisitServiceV2Factory(DataModuleV2 module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CheckpointVisitServiceV2 get() {
    return provideCheckpointVisitServiceV2(module, retrofitProvider.get());
  }

  public static DataModuleV2_ProvideCheckpointVisitServiceV2Factory create(DataModuleV2 module,
      Provider<Retrofit> retrofitProvider) {
    return new DataModuleV2_ProvideCheckpointVisitServiceV2Factory(module, retrofitProvider);
  }

  public static CheckpointVisitServiceV2 provideCheckpointVisitServiceV2(DataModuleV2 instance,
      Retrofit retrofit) {
    // The module result is null-checked here, and a null raises a NullPointerException rather than
    // being handed to callers. No instance is kept, so each call reaches the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideCheckpointVisitServiceV2(retrofit));
  }
}
