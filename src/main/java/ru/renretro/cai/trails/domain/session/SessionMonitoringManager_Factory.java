/*
 * Supplies SessionMonitoringManager objects by pulling five dependencies from their providers and
 * passing them to the constructor. Because the constructor is private, create is the only way to
 * obtain a factory. get resolves each provider afresh and calls newInstance, which performs the
 * plain constructor call and can also be used directly when the dependencies are already at hand.
 * Every get builds a new manager through new, so any sharing must come from how the caller wraps
 * this factory.
 */
package ru.renretro.cai.trails.domain.session;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.LocationTrackingManager;
import ru.renretro.cai.trails.domain.managers.BleManager;
import ru.renretro.cai.trails.sensors.service.HeartRateServiceBridge;

public final class SessionMonitoringManager_Factory implements Factory<SessionMonitoringManager> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationTrackingManager> locationTrackingManagerProvider;

  private final Provider<RouteTrackMockSimulator> routeTrackMockSimulatorProvider;

  private final Provider<HeartRateServiceBridge> heartRateServiceBridgeProvider;

  private final Provider<BleManager> bleManagerProvider;

  private SessionMonitoringManager_Factory(Provider<Context> contextProvider,
      Provider<LocationTrackingManager> locationTrackingManagerProvider,
      Provider<RouteTrackMockSimulator> routeTrackMockSimulatorProvider,
      Provider<HeartRateServiceBridge> heartRateServiceBridgeProvider,
      Provider<BleManager> bleManagerProvider) {
    this.contextProvider = contextProvider;
    this.locationTrackingManagerProvider = locationTrackingManagerProvider;
    this.routeTrackMockSimulatorProvider = routeTrackMockSimulatorProvider;
    this.heartRateServiceBridgeProvider = heartRateServiceBridgeProvider;
    this.bleManagerProvider = bleManagerProvider;
  }

  @Override
  public SessionMonitoringManager get() {
    // Java evaluates these arguments left to right, so the providers are queried in
    // constructor-parameter order. A provider that throws stops the chain before any later
    // provider is touched or the manager is constructed.
    return newInstance(contextProvider.get(), locationTrackingManagerProvider.get(), routeTrackMockSimulatorProvider.get(), heartRateServiceBridgeProvider.get(), bleManagerProvider.get());
  }

  public static SessionMonitoringManager_Factory create(Provider<Context> contextProvider,
      Provider<LocationTrackingManager> locationTrackingManagerProvider,
      Provider<RouteTrackMockSimulator> routeTrackMockSimulatorProvider,
      Provider<HeartRateServiceBridge> heartRateServiceBridgeProvider,
      Provider<BleManager> bleManagerProvider) {
    return new SessionMonitoringManager_Factory(contextProvider, locationTrackingManagerProvider, routeTrackMockSimulatorProvider, heartRateServiceBridgeProvider, bleManagerProvider);
  }

  /**
   * Parameter order here must match both get and the SessionMonitoringManager constructor, because
   * the arguments are passed by position.
   */
  public static SessionMonitoringManager newInstance(Context context,
      LocationTrackingManager locationTrackingManager,
      RouteTrackMockSimulator routeTrackMockSimulator, HeartRateServiceBridge heartRateServiceBridge,
      BleManager bleManager) {
    return new SessionMonitoringManager(context, locationTrackingManager, routeTrackMockSimulator, heartRateServiceBridge, bleManager);
  }
}
