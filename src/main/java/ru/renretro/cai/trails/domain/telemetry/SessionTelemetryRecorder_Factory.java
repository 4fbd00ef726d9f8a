/*
 * Builds SessionTelemetryRecorder from a mix of eager and deferred dependencies. The location
 * tracking manager, BLE manager and local store are resolved at once, while the session manager,
 * monitoring manager and sync coordinator arrive as Lazy handles. The sync coordinator in turn
 * holds this recorder lazily, so neither constructor forces the other to exist. The cycle is only
 * followed when code calls Lazy.get after both objects are built. As with the other factories,
 * create wraps the providers and each get constructs a new recorder through newInstance.
 */
package ru.renretro.cai.trails.domain.telemetry;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.LocationTrackingManager;
import ru.renretro.cai.trails.data.local.session.SessionLocalStore;
import ru.renretro.cai.trails.domain.managers.BleManager;
import ru.renretro.cai.trails.domain.managers.SessionManagerV2;
import ru.renretro.cai.trails.domain.session.SessionMonitoringManager;
import ru.renretro.cai.trails.domain.sync.SyncCoordinator;

public final class SessionTelemetryRecorder_Factory implements Factory<SessionTelemetryRecorder> {
  private final Provider<SessionManagerV2> sessionManagerProvider;

  private final Provider<LocationTrackingManager> locationTrackingManagerProvider;

  private final Provider<BleManager> bleManagerProvider;

  private final Provider<SessionLocalStore> localStoreProvider;

  private final Provider<SessionMonitoringManager> monitoringManagerProvider;

  private final Provider<SyncCoordinator> syncCoordinatorProvider;

  private SessionTelemetryRecorder_Factory(Provider<SessionManagerV2> sessionManagerProvider,
      Provider<LocationTrackingManager> locationTrackingManagerProvider,
      Provider<BleManager> bleManagerProvider, Provider<SessionLocalStore> localStoreProvider,
      Provider<SessionMonitoringManager> monitoringManagerProvider,
      Provider<SyncCoordinator> syncCoordinatorProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.locationTrackingManagerProvider = locationTrackingManagerProvider;
    this.bleManagerProvider = bleManagerProvider;
    this.localStoreProvider = localStoreProvider;
    this.monitoringManagerProvider = monitoringManagerProvider;
    this.syncCoordinatorProvider = syncCoordinatorProvider;
  }

  @Override
  public SessionTelemetryRecorder get() {
    // Arguments are evaluated left to right, but the three DoubleCheck.lazy wrappers call no
    // provider here. Only the second, third and fourth providers run during get. The other three
    // run on the first get of their Lazy, after which the resolved object is reused.
    return newInstance(DoubleCheck.lazy(sessionManagerProvider), locationTrackingManagerProvider.get(), bleManagerProvider.get(), localStoreProvider.get(), DoubleCheck.lazy(monitoringManagerProvider), DoubleCheck.lazy(syncCoordinatorProvider));
  }

  public static SessionTelemetryRecorder_Factory create(
      Provider<SessionManagerV2> sessionManagerProvider,
      Provider<LocationTrackingManager> locationTrackingManagerProvider,
      Provider<BleManager> bleManagerProvider, Provider<SessionLocalStore> localStoreProvider,
      Provider<SessionMonitoringManager> monitoringManagerProvider,
      Provider<SyncCoordinator> syncCoordinatorProvider) {
    return new SessionTelemetryRecorder_Factory(sessionManagerProvider, locationTrackingManagerProvider, bleManagerProvider, localStoreProvider, monitoringManagerProvider, syncCoordinatorProvider);
  }

  /**
   * The argument order mixes Lazy and direct types and must match the SessionTelemetryRecorder
   * constructor position by position.
   */
  public static SessionTelemetryRecorder newInstance(
      Lazy<SessionManagerV2> sessionManagerLazy,
      LocationTrackingManager locationTrackingManager, BleManager bleManager,
      SessionLocalStore localStore,
      Lazy<SessionMonitoringManager> monitoringManagerLazy,
      Lazy<SyncCoordinator> syncCoordinatorLazy) {
    return new SessionTelemetryRecorder(sessionManagerLazy, locationTrackingManager, bleManager, localStore, monitoringManagerLazy, syncCoordinatorLazy);
  }
}
