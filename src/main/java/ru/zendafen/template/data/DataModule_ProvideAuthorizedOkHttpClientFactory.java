/*
 * Supplies an OkHttpClient built by DataModule.provideAuthorizedOkHttpClient from an
 * AuthInterceptor and a BaseResponseInterceptor. The factory holds the module and one provider for
 * each interceptor; create is the only way to build it. get resolves both interceptors, then hands
 * them to the static method, which runs the module method and rejects a null result.
 */
package ru.zendafen.template.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.renretro.cai.trails.data.interceptors.AuthInterceptor;
import ru.zendafen.template.data.api.interceptors.BaseResponseInterceptor;

public final class DataModule_ProvideAuthorizedOkHttpClientFactory implements Factory<OkHttpClient> {
  private final DataModule module;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<BaseResponseInterceptor> baseResponseInterceptorProvider;

  /**
   * Private, so instances come only from create.
   */
  private DataModule_ProvideAuthorizedOkHttpClientFactory(DataModule module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<BaseResponseInterceptor> baseResponseInterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
    this.baseResponseInterceptorProvider = baseResponseInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so the auth interceptor is resolved before the
    // response interceptor. Both are resolved anew on each get, since this class stores no result.
    return provideAuthorizedOkHttpClient(module, authInterceptorProvider.get(), baseResponseInterceptorProvider.get());
  }

  public static DataModule_ProvideAuthorizedOkHttpClientFactory create(DataModule module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<BaseResponseInterceptor> baseResponseInterceptorProvider) {
    return new DataModule_ProvideAuthorizedOkHttpClientFactory(module, authInterceptorProvider, baseResponseInterceptorProvider);
  }

  public static OkHttpClient provideAuthorizedOkHttpClient(DataModule instance,
      AuthInterceptor authInterceptor, BaseResponseInterceptor baseResponseInterceptor) {
    // A null client from the module method makes checkNotNullFromProvides throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthorizedOkHttpClient(authInterceptor, baseResponseInterceptor));
  }
}
