/*
 * Builds LocationTrackingManager for Dagger from four dependencies: an app Context, JsonStorage,
 * WalkLogRecorder and BleManager, each held as a Provider. create stores them unresolved. Each get
 * resolves all four in that order and passes them to newInstance, which constructs a new manager.
 * The WalkLogRecorder here arrives through a provider, which may itself be backed by
 * WalkLogRecorder_Factory.
 */
package ru.renretro.cai.trails.data.local;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.json.JsonStorage;
import ru.renretro.cai.trails.domain.managers.BleManager;

public final class LocationTrackingManager_Factory implements Factory<LocationTrackingManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<JsonStorage> jsonStorageProvider;

  private final Provider<WalkLogRecorder> walkLogRecorderProvider;

  private final Provider<BleManager> bleManagerProvider;

  private LocationTrackingManager_Factory(Provider<Context> appContextProvider,
      Provider<JsonStorage> jsonStorageProvider, Provider<WalkLogRecorder> walkLogRecorderProvider,
      Provider<BleManager> bleManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.jsonStorageProvider = jsonStorageProvider;
    this.walkLogRecorderProvider = walkLogRecorderProvider;
    this.bleManagerProvider = bleManagerProvider;
  }

  @Override
  public LocationTrackingManager get() {
    // All four providers are queried on every call, so the manager sees whatever instances their
    // bindings return at that moment.
    return newInstance(appContextProvider.get(), jsonStorageProvider.get(), walkLogRecorderProvider.get(), bleManagerProvider.get());
  }

  public static LocationTrackingManager_Factory create(Provider<Context> appContextProvider,
      Provider<JsonStorage> jsonStorageProvider, Provider<WalkLogRecorder> walkLogRecorderProvider,
      Provider<BleManager> bleManagerProvider) {
    return new LocationTrackingManager_Factory(appContextProvider, jsonStorageProvider, walkLogRecorderProvider, bleManagerProvider);
  }

  /**
   * Argument order matches the manager's constructor: context, storage, walk recorder, then BLE
   * manager.
   */
  public static LocationTrackingManager newInstance(Context appContext, JsonStorage jsonStorage,
      WalkLogRecorder walkLogRecorder, BleManager bleManager) {
    return new LocationTrackingManager(appContext, jsonStorage, walkLogRecorder, bleManager);
  }
}
