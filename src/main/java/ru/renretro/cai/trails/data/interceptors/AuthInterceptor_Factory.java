/*
 * Builds AuthInterceptor for Dagger: create keeps a Provider of AuthTokenHolder, and each get call
 * pulls a holder from it and passes it to newInstance for a new interceptor.
 */
package ru.renretro.cai.trails.data.interceptors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.cache.AuthTokenHolder;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<AuthTokenHolder> authTokenHolderProvider;

  private AuthInterceptor_Factory(Provider<AuthTokenHolder> authTokenHolderProvider) {
    this.authTokenHolderProvider = authTokenHolderProvider;
  }

  @Override
  public AuthInterceptor get() {
    return newInstance(authTokenHolderProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<AuthTokenHolder> authTokenHolderProvider) {
    return new AuthInterceptor_Factory(authTokenHolderProvider);
  }

  /**
   * Callers that already hold an AuthTokenHolder can call this directly instead of going through a
   * Provider; get uses the same path.
   */
  public static AuthInterceptor newInstance(AuthTokenHolder authTokenHolder) {
    return new AuthInterceptor(authTokenHolder);
  }
}
