/*
 * Builds TokenProactiveRefreshInterceptor for Dagger from two dependencies, an AuthTokenHolder and
 * a TokenRefreshManager, each reached through its own Provider. create only stores the providers,
 * and nothing is resolved until get is called. Each get resolves both providers and passes the
 * results to newInstance, which constructs a new interceptor.
 */
package ru.renretro.cai.trails.data.interceptors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.auth.TokenRefreshManager;
import ru.renretro.cai.trails.domain.cache.AuthTokenHolder;

public final class TokenProactiveRefreshInterceptor_Factory implements Factory<TokenProactiveRefreshInterceptor> {
  private final Provider<AuthTokenHolder> authTokenHolderProvider;

  private final Provider<TokenRefreshManager> tokenRefreshManagerProvider;

  private TokenProactiveRefreshInterceptor_Factory(
      Provider<AuthTokenHolder> authTokenHolderProvider,
      Provider<TokenRefreshManager> tokenRefreshManagerProvider) {
    this.authTokenHolderProvider = authTokenHolderProvider;
    this.tokenRefreshManagerProvider = tokenRefreshManagerProvider;
  }

  @Override
  public TokenProactiveRefreshInterceptor get() {
    // Both providers are resolved fresh on every call, so any sharing of the holder or manager
    // comes from the providers' own scoping.
    return newInstance(authTokenHolderProvider.get(), tokenRefreshManagerProvider.get());
  }

  public static TokenProactiveRefreshInterceptor_Factory create(
      Provider<AuthTokenHolder> authTokenHolderProvider,
      Provider<TokenRefreshManager> tokenRefreshManagerProvider) {
    return new TokenProactiveRefreshInterceptor_Factory(authTokenHolderProvider, tokenRefreshManagerProvider);
  }

  /**
   * Argument order must match the interceptor's constructor: the token holder comes first and the
   * refresh manager second.
   */
  public static TokenProactiveRefreshInterceptor newInstance(AuthTokenHolder authTokenHolder,
      TokenRefreshManager tokenRefreshManager) {
    return new TokenProactiveRefreshInterceptor(authTokenHolder, tokenRefreshManager);
  }
}
