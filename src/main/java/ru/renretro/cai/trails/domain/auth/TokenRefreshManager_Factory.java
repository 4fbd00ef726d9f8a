/*
 * Creates TokenRefreshManager for Dagger from an AuthTokenHolder provider and an AuthServiceV2
 * provider. Each get resolves the token holder first and then the service, and newInstance passes
 * both to the TokenRefreshManager constructor.
 */
package ru.renretro.cai.trails.domain.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2;
import ru.renretro.cai.trails.domain.cache.AuthTokenHolder;

public final class TokenRefreshManager_Factory implements Factory<TokenRefreshManager> {
  private final Provider<AuthTokenHolder> authTokenHolderProvider;

  /**
   * Named for refresh but typed as plain AuthServiceV2, so the service that arrives is decided
   * entirely by the provider passed to create.
   */
  private final Provider<AuthServiceV2> refreshAuthServiceProvider;

  private TokenRefreshManager_Factory(Provider<AuthTokenHolder> authTokenHolderProvider,
      Provider<AuthServiceV2> refreshAuthServiceProvider) {
    this.authTokenHolderProvider = authTokenHolderProvider;
    this.refreshAuthServiceProvider = refreshAuthServiceProvider;
  }

  @Override
  public TokenRefreshManager get() {
    // Nothing is cached here, so any reuse of the holder across calls depends on how its provider
    // is bound.
    return newInstance(authTokenHolderProvider.get(), refreshAuthServiceProvider.get());
  }

  public static TokenRefreshManager_Factory create(
      Provider<AuthTokenHolder> authTokenHolderProvider,
      Provider<AuthServiceV2> refreshAuthServiceProvider) {
    return new TokenRefreshManager_Factory(authTokenHolderProvider, refreshAuthServiceProvider);
  }

  public static TokenRefreshManager newInstance(AuthTokenHolder authTokenHolder,
      AuthServiceV2 refreshAuthService) {
    return new TokenRefreshManager(authTokenHolder, refreshAuthService);
  }
}
