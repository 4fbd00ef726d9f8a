/*
 * Builds an AuthTokenHolderImpl from a SharedPreferences and a SecureValueCipher. create stores
 * the two providers. Each get call asks both providers for a value, preferences first and then the
 * cipher, and passes them to newInstance, which calls the constructor. Whether repeated get calls
 * share the preferences or the cipher depends on what the providers return.
 */
package ru.renretro.cai.trails.domain.cache;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthTokenHolderImpl_Factory implements Factory<AuthTokenHolderImpl> {
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<SecureValueCipher> secureValueCipherProvider;

  private AuthTokenHolderImpl_Factory(Provider<SharedPreferences> prefsProvider,
      Provider<SecureValueCipher> secureValueCipherProvider) {
    this.prefsProvider = prefsProvider;
    this.secureValueCipherProvider = secureValueCipherProvider;
  }

  @Override
  public AuthTokenHolderImpl get() {
    return newInstance(prefsProvider.get(), secureValueCipherProvider.get());
  }

  public static AuthTokenHolderImpl_Factory create(Provider<SharedPreferences> prefsProvider,
      Provider<SecureValueCipher> secureValueCipherProvider) {
    return new AuthTokenHolderImpl_Factory(prefsProvider, secureValueCipherProvider);
  }

  public static AuthTokenHolderImpl newInstance(SharedPreferences prefs, SecureValueCipher secureValueCipher) {
    return new AuthTokenHolderImpl(prefs, secureValueCipher);
  }
}
