/*
 * Builds PolarHeartRateManager objects for Dagger from a Context provider that create stores.
 */
package ru.renretro.cai.trails.sensors.managers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PolarHeartRateManager_Factory implements Factory<PolarHeartRateManager> {
  private final Provider<Context> appContextProvider;

  private PolarHeartRateManager_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PolarHeartRateManager get() {
    // Asks the provider for a Context on each call and builds a new manager around it, so two
    // calls give two separate managers.
    return newInstance(appContextProvider.get());
  }

  public static PolarHeartRateManager_Factory create(Provider<Context> appContextProvider) {
    return new PolarHeartRateManager_Factory(appContextProvider);
  }

  public static PolarHeartRateManager newInstance(Context appContext) {
    return new PolarHeartRateManager(appContext);
  }
}
