/*
 * Lets Dagger construct DevMenuPrefs from a SharedPreferences provider. Each get fetches the
 * preferences, and newInstance passes them to the DevMenuPrefs constructor.
 */
package ru.renretro.cai.trails.domain;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DevMenuPrefs_Factory implements Factory<DevMenuPrefs> {
  private final Provider<SharedPreferences> prefsProvider;

  private DevMenuPrefs_Factory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DevMenuPrefs get() {
    // Returns a new DevMenuPrefs on each call; this method never caches the result.
    return newInstance(prefsProvider.get());
  }

  public static DevMenuPrefs_Factory create(Provider<SharedPreferences> prefsProvider) {
    return new DevMenuPrefs_Factory(prefsProvider);
  }

  public static DevMenuPrefs newInstance(SharedPreferences prefs) {
    return new DevMenuPrefs(prefs);
  }
}
