/*
 * Supplies MockHeartRateManager objects through Dagger's Factory. Every caller of create shares
 * one lazily created factory, and each get builds a fresh manager with no arguments.
 */
package ru.renretro.cai.trails.sensors.managers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MockHeartRateManager_Factory implements Factory<MockHeartRateManager> {
  @Override
  public MockHeartRateManager get() {
    return newInstance();
  }

  public static MockHeartRateManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MockHeartRateManager newInstance() {
    return new MockHeartRateManager();
  }

  private static final class InstanceHolder {
    static final MockHeartRateManager_Factory INSTANCE = new MockHeartRateManager_Factory();
  }
}
