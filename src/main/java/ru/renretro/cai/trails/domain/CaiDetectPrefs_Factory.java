/*
 * Wraps a SharedPreferences provider so Dagger can build CaiDetectPrefs. Each get fetches the
 * preferences and passes them to the CaiDetectPrefs constructor through newInstance.
 */
package ru.renretro.cai.trails.domain;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CaiDetectPrefs_Factory implements Factory<CaiDetectPrefs> {
  private final Provider<SharedPreferences> prefsProvider;

  private CaiDetectPrefs_Factory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CaiDetectPrefs get() {
    // Calling get twice yields two CaiDetectPrefs objects, because newInstance always constructs a
    // new one.
    return newInstance(prefsProvider.get());
  }

  public static CaiDetectPrefs_Factory create(Provider<SharedPreferences> prefsProvider) {
    return new CaiDetectPrefs_Factory(prefsProvider);
  }

  public static CaiDetectPrefs newInstance(SharedPreferences prefs) {
    return new CaiDetectPrefs(prefs);
  }
}
