/*
 * Builds a BleManager around a HeartRateManager. create wraps the provider, and each get call
 * pulls a HeartRateManager from it and hands it to newInstance, which calls the constructor.
 */
package ru.renretro.cai.trails.domain.managers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.sensors.managers.HeartRateManager;

public final class BleManager_Factory implements Factory<BleManager> {
  private final Provider<HeartRateManager> heartRateManagerProvider;

  private BleManager_Factory(Provider<HeartRateManager> heartRateManagerProvider) {
    this.heartRateManagerProvider = heartRateManagerProvider;
  }

  @Override
  public BleManager get() {
    // The provider is asked on every get call, and its result is not kept here.
    return newInstance(heartRateManagerProvider.get());
  }

  public static BleManager_Factory create(Provider<HeartRateManager> heartRateManagerProvider) {
    return new BleManager_Factory(heartRateManagerProvider);
  }

  public static BleManager newInstance(HeartRateManager heartRateManager) {
    return new BleManager(heartRateManager);
  }
}
