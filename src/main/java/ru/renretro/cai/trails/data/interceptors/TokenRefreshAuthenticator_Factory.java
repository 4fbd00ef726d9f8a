/*
 * Builds TokenRefreshAuthenticator for Dagger from a TokenRefreshManager, an AuthTokenHolder and
 * an AuthSessionEvents, each held as a Provider. create stores the three providers without
 * resolving them. Each get call resolves all three in that order and passes them to newInstance,
 * which constructs a new authenticator. The static newInstance also lets callers that already have
 * the three objects build one directly.
 */
package ru.renretro.cai.trails.data.interceptors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.auth.AuthSessionEvents;
import ru.renretro.cai.trails.domain.auth.TokenRefreshManager;
import ru.renretro.cai.trails.domain.cache.AuthTokenHolder;

public final class TokenRefreshAuthenticator_Factory implements Factory<TokenRefreshAuthenticator> {
  private final Provider<TokenRefreshManager> tokenRefreshManagerProvider;

  private final Provider<AuthTokenHolder> authTokenHolderProvider;

  private final Provider<AuthSessionEvents> authSessionEventsProvider;

  private TokenRefreshAuthenticator_Factory(
      Provider<TokenRefreshManager> tokenRefreshManagerProvider,
      Provider<AuthTokenHolder> authTokenHolderProvider,
      Provider<AuthSessionEvents> authSessionEventsProvider) {
    this.tokenRefreshManagerProvider = tokenRefreshManagerProvider;
    this.authTokenHolderProvider = authTokenHolderProvider;
    this.authSessionEventsProvider = authSessionEventsProvider;
  }

  @Override
  public TokenRefreshAuthenticator get() {
    // Providers are resolved in declaration order on every call, so a provider that creates or
    // fails does so during this get.
    return newInstance(tokenRefreshManagerProvider.get(), authTokenHolderProvider.get(), authSessionEventsProvider.get());
  }

  public static TokenRefreshAuthenticator_Factory create(
      Provider<TokenRefreshManager> tokenRefreshManagerProvider,
      Provider<AuthTokenHolder> authTokenHolderProvider,
      Provider<AuthSessionEvents> authSessionEventsProvider) {
    return new TokenRefreshAuthenticator_Factory(tokenRefreshManagerProvider, authTokenHolderProvider, authSessionEventsProvider);
  }

  /**
   * Parameter order is manager, token holder, then session events, mirroring the constructor;
   * swapping the two providers in create would not compile because their types differ.
   */
  public static TokenRefreshAuthenticator newInstance(TokenRefreshManager tokenRefreshManager,
      AuthTokenHolder authTokenHolder, AuthSessionEvents authSessionEvents) {
    return new TokenRefreshAuthenticator(tokenRefreshManager, authTokenHolder, authSessionEvents);
  }
}
