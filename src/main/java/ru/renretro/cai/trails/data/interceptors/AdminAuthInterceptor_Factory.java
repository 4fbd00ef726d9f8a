/*
 * Builds AdminAuthInterceptor for Dagger from an AuthTokenHolder; create stores the holder's
 * Provider, and get resolves that provider on every call and hands the result to newInstance.
 */
package ru.renretro.cai.trails.data.interceptors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.cache.AuthTokenHolder;

public final class AdminAuthInterceptor_Factory implements Factory<AdminAuthInterceptor> {
  private final Provider<AuthTokenHolder> tokenHolderProvider;

  private AdminAuthInterceptor_Factory(Provider<AuthTokenHolder> tokenHolderProvider) {
    this.tokenHolderProvider = tokenHolderProvider;
  }

  @Override
  public AdminAuthInterceptor get() {
    // The provider is asked again on each get, so whether interceptors share one holder depends on
    // how that provider is scoped.
    return newInstance(tokenHolderProvider.get());
  }

  public static AdminAuthInterceptor_Factory create(
      Provider<AuthTokenHolder> tokenHolderProvider) {
    return new AdminAuthInterceptor_Factory(tokenHolderProvider);
  }

  public static AdminAuthInterceptor newInstance(AuthTokenHolder tokenHolder) {
    return new AdminAuthInterceptor(tokenHolder);
  }
}
