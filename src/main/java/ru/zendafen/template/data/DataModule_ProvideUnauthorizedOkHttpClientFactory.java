/*
 * Supplies an OkHttpClient from DataModule.provideUnauthorizedOkHttpClient, which takes only a
 * BaseResponseInterceptor and, unlike the authorized factory, no AuthInterceptor. get resolves the
 * interceptor from its provider and delegates to the static method, which runs the module method
 * and rejects a null result.
 */
package ru.zendafen.template.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.zendafen.template.data.api.interceptors.BaseResponseInterceptor;

public final class DataModule_ProvideUnauthorizedOkHttpClientFactory implements Factory<OkHttpClient> {
  private final DataModule module;

  private final Provider<BaseResponseInterceptor> baseResponseInterceptorProvider;

  /**
   * Private, so instances come only from create.
   */
  private DataModule_ProvideUnauthorizedOkHttpClientFactory(DataModule module,
      Provider<BaseResponseInterceptor> baseResponseInterceptorProvider) {
    this.module = module;
    this.baseResponseInterceptorProvider = baseResponseInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is fetched on each call and nothing is cached here, so sharing depends on
    // how the provider is scoped.
    return provideUnauthorizedOkHttpClient(module, baseResponseInterceptorProvider.get());
  }

  public static DataModule_ProvideUnauthorizedOkHttpClientFactory create(DataModule module,
      Provider<BaseResponseInterceptor> baseResponseInterceptorProvider) {
    return new DataModule_ProvideUnauthorizedOkHttpClientFactory(module, baseResponseInterceptorProvider);
  }

  public static OkHttpClient provideUnauthorizedOkHttpClient(DataModule instance,
      BaseResponseInterceptor baseResponseInterceptor) {
    // A null client from the module method makes checkNotNullFromProvides throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUnauthorizedOkHttpClient(baseResponseInterceptor));
  }
}
