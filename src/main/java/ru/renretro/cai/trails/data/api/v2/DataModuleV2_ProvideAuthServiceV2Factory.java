/*
 * Supplies an AuthServiceV2 to Dagger by passing the Retrofit from retrofitProvider to
 * DataModuleV2.provideAuthServiceV2. The constructor only stores the module and the provider, and
 * the Retrofit is resolved at call time inside get(). The static provideAuthServiceV2 can also be
 * called directly with an explicit module and Retrofit, bypassing the provider.
 */
package ru.renretro.cai.trails.data.api.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2;

public final class DataModuleV2_ProvideAuthServiceV2Factory implements Factory<AuthServiceV2> {
  private final DataModuleV2 module;

  private final Provider<Retrofit> retrofitProvider;

  private DataModuleV2_ProvideAuthServiceV2Factory(DataModuleV2 module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthServiceV2 get() {
    return provideAuthServiceV2(module, retrofitProvider.get());
  }

  public static DataModuleV2_ProvideAuthServiceV2Factory create(DataModuleV2 module,
      Provider<Retrofit> retrofitProvider) {
    return new DataModuleV2_ProvideAuthServiceV2Factory(module, retrofitProvider);
  }

  public static AuthServiceV2 provideAuthServiceV2(DataModuleV2 instance, Retrofit retrofit) {
    // If the module returns null, this line fails with a NullPointerException instead of injecting
    // the null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthServiceV2(retrofit));
  }
}
