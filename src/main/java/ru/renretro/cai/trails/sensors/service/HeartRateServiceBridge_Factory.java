/*
 * Builds HeartRateServiceBridge objects for Dagger from two providers, one for the application
 * Context and one for the BleManager. create only stores the providers. Each get asks both
 * providers, Context first, and hands the results to newInstance, which calls the bridge
 * constructor.
 */
package ru.renretro.cai.trails.sensors.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.managers.BleManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HeartRateServiceBridge_Factory implements Factory<HeartRateServiceBridge> {
  private final Provider<Context> appContextProvider;

  private final Provider<BleManager> bleManagerProvider;

  private HeartRateServiceBridge_Factory(Provider<Context> appContextProvider,
      Provider<BleManager> bleManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.bleManagerProvider = bleManagerProvider;
  }

  @Override
  public HeartRateServiceBridge get() {
    return newInstance(appContextProvider.get(), bleManagerProvider.get());
  }

  public static HeartRateServiceBridge_Factory create(Provider<Context> appContextProvider,
      Provider<BleManager> bleManagerProvider) {
    return new HeartRateServiceBridge_Factory(appContextProvider, bleManagerProvider);
  }

  // Serves callers that already hold both objects; the arguments pass straight to the constructor
  // unchanged.
  public static HeartRateServiceBridge newInstance(Context appContext, BleManager bleManager) {
    return new HeartRateServiceBridge(appContext, bleManager);
  }
}
