/*
 * Builds SharedPreferencesSensorStorageAdapter objects for Dagger from a Context that comes
 * through a provider. create only stores the provider. Each get() asks the provider for a Context
 * and hands it to newInstance, which calls the constructor directly, so every get() returns a new
 * adapter.
 */
package ru.renretro.cai.trails.data.adapters;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedPreferencesSensorStorageAdapter_Factory implements Factory<SharedPreferencesSensorStorageAdapter> {
  private final Provider<Context> contextProvider;

  private SharedPreferencesSensorStorageAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesSensorStorageAdapter get() {
    return newInstance(contextProvider.get());
  }

  public static SharedPreferencesSensorStorageAdapter_Factory create(
      Provider<Context> contextProvider) {
    return new SharedPreferencesSensorStorageAdapter_Factory(contextProvider);
  }

  public static SharedPreferencesSensorStorageAdapter newInstance(Context context) {
    return new SharedPreferencesSensorStorageAdapter(context);
  }
}
