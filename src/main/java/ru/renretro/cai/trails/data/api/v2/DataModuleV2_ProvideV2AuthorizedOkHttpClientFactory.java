/*
 * Supplies the OkHttpClient that DataModuleV2.provideV2AuthorizedOkHttpClient builds from an
 * AuthInterceptor, a TokenProactiveRefreshInterceptor, a TokenRefreshAuthenticator and a
 * BaseResponseV2Interceptor. Each of these dependencies sits behind its own provider and is only
 * resolved when get() runs. The order and manner in which they are attached to the client is
 * decided by the module, not here. The unauthorized client factory in this package passes only the
 * BaseResponseV2Interceptor to its module method.
 */
package ru.renretro.cai.trails.data.api.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.renretro.cai.trails.data.api.v2.interceptors.BaseResponseV2Interceptor;
import ru.renretro.cai.trails.data.interceptors.AuthInterceptor;
import ru.renretro.cai.trails.data.interceptors.TokenProactiveRefreshInterceptor;
import ru.renretro.cai.trails.data.interceptors.TokenRefreshAuthenticator;

public final class DataModuleV2_ProvideV2AuthorizedOkHttpClientFactory implements Factory<OkHttpClient> {
  private final DataModuleV2 module;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<TokenProactiveRefreshInterceptor> tokenProactiveRefreshInterceptorProvider;

  private final Provider<TokenRefreshAuthenticator> tokenRefreshAuthenticatorProvider;

  private final Provider<BaseResponseV2Interceptor> baseResponseV2InterceptorProvider;

  /**
   * Stores the module and the four providers without calling any of them. Creating the factory
   * therefore does not build any interceptor or authenticator.
   */
  private DataModuleV2_ProvideV2AuthorizedOkHttpClientFactory(DataModuleV2 module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenProactiveRefreshInterceptor> tokenProactiveRefreshInterceptorProvider,
      Provider<TokenRefreshAuthenticator> tokenRefreshAuthenticatorProvider,
      Provider<BaseResponseV2Interceptor> baseResponseV2InterceptorProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
    this.tokenProactiveRefreshInterceptorProvider = tokenProactiveRefreshInterceptorProvider;
    this.tokenRefreshAuthenticatorProvider = tokenRefreshAuthenticatorProvider;
    this.baseResponseV2InterceptorProvider = baseResponseV2InterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so the providers are queried in this order: auth
    // interceptor, proactive refresh interceptor, authenticator, then the base response
    // interceptor.
    return provideV2AuthorizedOkHttpClient(module, authInterceptorProvider.get(), tokenProactiveRefreshInterceptorProvider.get(), tokenRefreshAuthenticatorProvider.get(), baseResponseV2InterceptorProvider.get());
  }

  public static DataModuleV2_ProvideV2AuthorizedOkHttpClientFactory create(DataModuleV2 module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TokenProactiveRefreshInterceptor> tokenProactiveRefreshInterceptorProvider,
      Provider<TokenRefreshAuthenticator> tokenRefreshAuthenticatorProvider,
      Provider<BaseResponseV2Interceptor> baseResponseV2InterceptorProvider) {
    return new DataModuleV2_ProvideV2AuthorizedOkHttpClientFactory(module, authInterceptorProvider, tokenProactiveRefreshInterceptorProvider, tokenRefreshAuthenticatorProvider, baseResponseV2InterceptorProvider);
  }

  public static OkHttpClient provideV2AuthorizedOkHttpClient(DataModuleV2 instance,
      AuthInterceptor authInterceptor,
      TokenProactiveRefreshInterceptor tokenProactiveRefreshInterceptor,
      TokenRefreshAuthenticator tokenRefreshAuthenticator,
      BaseResponseV2Interceptor baseResponseV2Interceptor) {
    // The module's client is null-checked here, and a null raises a NullPointerException. The
    // module method runs again on each get() because this factory keeps nothing.
    return Preconditions.checkNotNullFromProvides(instance.provideV2AuthorizedOkHttpClient(authInterceptor, tokenProactiveRefreshInterceptor, tokenRefreshAuthenticator, baseResponseV2Interceptor));
  }
}
