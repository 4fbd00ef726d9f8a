/*
 * Assembles AuthManagerImpl for Dagger from eight dependencies, each held as a Provider, so
 * nothing is resolved until get runs. get pulls one value from every provider in constructor order
 * and hands them to newInstance, which calls the AuthManagerImpl constructor directly. Because the
 * constructor is private, create is the only way to build the factory.
 */
package ru.zendafen.template.domain.manager.auth;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2;
import ru.renretro.cai.trails.domain.auth.AuthSessionEvents;
import ru.renretro.cai.trails.domain.auth.TokenRefreshManager;
import ru.renretro.cai.trails.domain.cache.AuthTokenHolder;
import ru.renretro.cai.trails.domain.cache.SecureValueCipher;

public final class AuthManagerImpl_Factory implements Factory<AuthManagerImpl> {
  /**
   * This field and the next both have type AuthServiceV2, so the compiler will not catch them
   * being swapped; their order must match the first two parameters of the AuthManagerImpl
   * constructor.
   */
  private final Provider<AuthServiceV2> authServiceV2Provider;

  private final Provider<AuthServiceV2> publicAuthServiceV2Provider;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<AuthTokenHolder> authTokenHolderProvider;

  private final Provider<TokenRefreshManager> tokenRefreshManagerProvider;

  private final Provider<AuthSessionEvents> authSessionEventsProvider;

  private final Provider<SecureValueCipher> secureValueCipherProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Private, so instances come only from create.
   */
  private AuthManagerImpl_Factory(Provider<AuthServiceV2> authServiceV2Provider,
      Provider<AuthServiceV2> publicAuthServiceV2Provider,
      Provider<SharedPreferences> prefsProvider,
      Provider<AuthTokenHolder> authTokenHolderProvider,
      Provider<TokenRefreshManager> tokenRefreshManagerProvider,
      Provider<AuthSessionEvents> authSessionEventsProvider,
      Provider<SecureValueCipher> secureValueCipherProvider, Provider<Gson> gsonProvider) {
    this.authServiceV2Provider = authServiceV2Provider;
    this.publicAuthServiceV2Provider = publicAuthServiceV2Provider;
    this.prefsProvider = prefsProvider;
    this.authTokenHolderProvider = authTokenHolderProvider;
    this.tokenRefreshManagerProvider = tokenRefreshManagerProvider;
    this.authSessionEventsProvider = authSessionEventsProvider;
    this.secureValueCipherProvider = secureValueCipherProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AuthManagerImpl get() {
    // Every provider's get runs on each request in parameter order, so a provider that throws
    // stops construction before any AuthManagerImpl exists; this factory keeps no built manager
    // between calls.
    return newInstance(authServiceV2Provider.get(), publicAuthServiceV2Provider.get(), prefsProvider.get(), authTokenHolderProvider.get(), tokenRefreshManagerProvider.get(), authSessionEventsProvider.get(), secureValueCipherProvider.get(), gsonProvider.get());
  }

  public static AuthManagerImpl_Factory create(
      Provider<AuthServiceV2> authServiceV2Provider,
      Provider<AuthServiceV2> publicAuthServiceV2Provider,
      Provider<SharedPreferences> prefsProvider,
      Provider<AuthTokenHolder> authTokenHolderProvider,
      Provider<TokenRefreshManager> tokenRefreshManagerProvider,
      Provider<AuthSessionEvents> authSessionEventsProvider,
      Provider<SecureValueCipher> secureValueCipherProvider, Provider<Gson> gsonProvider) {
    // The private constructor, create, get and newInstance all list the eight dependencies in the
    // same order and must change together.
    return new AuthManagerImpl_Factory(authServiceV2Provider, publicAuthServiceV2Provider, prefsProvider, authTokenHolderProvider, tokenRefreshManagerProvider, authSessionEventsProvider, secureValueCipherProvider, gsonProvider);
  }

  public static AuthManagerImpl newInstance(AuthServiceV2 authServiceV2,
      AuthServiceV2 publicAuthServiceV2, SharedPreferences prefs, AuthTokenHolder authTokenHolder,
      TokenRefreshManager tokenRefreshManager, AuthSessionEvents authSessionEvents,
      SecureValueCipher secureValueCipher, Gson gson) {
    // Callers that already hold all eight objects can use this to skip the providers entirely.
    return new AuthManagerImpl(authServiceV2, publicAuthServiceV2, prefs, authTokenHolder, tokenRefreshManager, authSessionEvents, secureValueCipher, gson);
  }
}
