/*
 * Assembles a HeartRateManager from four device-specific managers and a sensor storage, each held
 * as a Dagger provider. create only stores the providers, and no dependency is resolved until get.
 * get asks every provider in turn and passes the results to newInstance. newInstance can also be
 * called directly with ready objects, skipping the providers entirely.
 */
package ru.renretro.cai.trails.sensors.managers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.sensors.interfaces.ISensorStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HeartRateManager_Factory implements Factory<HeartRateManager> {
  private final Provider<CallibriHeartRateManager> callibriManagerProvider;

  private final Provider<PolarHeartRateManager> polarManagerProvider;

  private final Provider<HealthRingManager> ringManagerProvider;

  private final Provider<MockHeartRateManager> mockManagerProvider;

  private final Provider<ISensorStorage> sensorStorageProvider;

  private HeartRateManager_Factory(Provider<CallibriHeartRateManager> callibriManagerProvider,
      Provider<PolarHeartRateManager> polarManagerProvider,
      Provider<HealthRingManager> ringManagerProvider,
      Provider<MockHeartRateManager> mockManagerProvider,
      Provider<ISensorStorage> sensorStorageProvider) {
    this.callibriManagerProvider = callibriManagerProvider;
    this.polarManagerProvider = polarManagerProvider;
    this.ringManagerProvider = ringManagerProvider;
    this.mockManagerProvider = mockManagerProvider;
    this.sensorStorageProvider = sensorStorageProvider;
  }

  @Override
  public HeartRateManager get() {
    // Providers are asked in parameter order: Callibri, Polar, ring, mock, then storage. Whether
    // each call yields a shared or a fresh object depends on the provider, not on this class.
    return newInstance(callibriManagerProvider.get(), polarManagerProvider.get(), ringManagerProvider.get(), mockManagerProvider.get(), sensorStorageProvider.get());
  }

  public static HeartRateManager_Factory create(
      Provider<CallibriHeartRateManager> callibriManagerProvider,
      Provider<PolarHeartRateManager> polarManagerProvider,
      Provider<HealthRingManager> ringManagerProvider,
      Provider<MockHeartRateManager> mockManagerProvider,
      Provider<ISensorStorage> sensorStorageProvider) {
    return new HeartRateManager_Factory(callibriManagerProvider, polarManagerProvider, ringManagerProvider, mockManagerProvider, sensorStorageProvider);
  }

  // The argument order must match the HeartRateManager constructor. The five parameter types all
  // differ, so a swapped argument fails to compile.
  public static HeartRateManager newInstance(CallibriHeartRateManager callibriManager,
      PolarHeartRateManager polarManager, HealthRingManager ringManager,
      MockHeartRateManager mockManager, ISensorStorage sensorStorage) {
    return new HeartRateManager(callibriManager, polarManager, ringManager, mockManager, sensorStorage);
  }
}
