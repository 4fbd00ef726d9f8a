/*
 * Builds HealthRingManager objects for Dagger, giving each new manager the Context taken from the
 * provider stored by create.
 */
package ru.renretro.cai.trails.sensors.managers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HealthRingManager_Factory implements Factory<HealthRingManager> {
  private final Provider<Context> appContextProvider;

  private HealthRingManager_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public HealthRingManager get() {
    // The Context is fetched on every get call rather than once at creation, so each manager
    // receives whatever the provider returns at that moment.
    return newInstance(appContextProvider.get());
  }

  public static HealthRingManager_Factory create(Provider<Context> appContextProvider) {
    return new HealthRingManager_Factory(appContextProvider);
  }

  public static HealthRingManager newInstance(Context appContext) {
    return new HealthRingManager(appContext);
  }
}
