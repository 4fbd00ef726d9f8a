/*
 * Supplies CallibriHeartRateManager objects through Dagger's Factory interface. The factory itself
 * is one shared object, and each get call builds a new manager with no arguments.
 */
package ru.renretro.cai.trails.sensors.managers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallibriHeartRateManager_Factory implements Factory<CallibriHeartRateManager> {
  @Override
  public CallibriHeartRateManager get() {
    return newInstance();
  }

  public static CallibriHeartRateManager_Factory create() {
    // InstanceHolder is only initialised on first access, so the shared factory is created lazily.
    return InstanceHolder.INSTANCE;
  }

  public static CallibriHeartRateManager newInstance() {
    return new CallibriHeartRateManager();
  }

  private static final class InstanceHolder {
    static final CallibriHeartRateManager_Factory INSTANCE = new CallibriHeartRateManager_Factory();
  }
}
