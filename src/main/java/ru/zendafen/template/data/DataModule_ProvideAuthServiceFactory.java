/*
 * Supplies AuthService instances to Dagger by taking a Retrofit from its provider and delegating
 * to DataModule.provideAuthService. get does this on each call and caches nothing, and the static
 * provideAuthService lets a caller pass the module and Retrofit directly.
 */
package ru.zendafen.template.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.zendafen.template.data.api.services.AuthService;

public final class DataModule_ProvideAuthServiceFactory implements Factory<AuthService> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Private, so instances come only from create.
   */
  private DataModule_ProvideAuthServiceFactory(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthService get() {
    // Retrofit is fetched on every get, so whether instances are shared depends on how that
    // provider is scoped.
    return provideAuthService(module, retrofitProvider.get());
  }

  public static DataModule_ProvideAuthServiceFactory create(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideAuthServiceFactory(module, retrofitProvider);
  }

  public static AuthService provideAuthService(DataModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthService(retrofit));
  }
}
