/*
 * Assembles SyncCoordinator from a network monitor, the offline sync, the local session store, the
 * session manager and a deferred handle to the telemetry recorder. get resolves the first four
 * providers immediately but passes the recorder only as a Lazy, so constructing a coordinator
 * never constructs a recorder. That matters because SessionTelemetryRecorder_Factory in turn takes
 * the coordinator as a Lazy. If both sides were eager, building either object would require
 * building the other first.
 */
package ru.renretro.cai.trails.domain.sync;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.session.SessionLocalStore;
import ru.renretro.cai.trails.domain.managers.SessionManagerV2;
import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryRecorder;
import ru.zendafen.template.data.api.interceptors.NetworkMonitor;

public final class SyncCoordinator_Factory implements Factory<SyncCoordinator> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<SessionOfflineSync> offlineSyncProvider;

  private final Provider<SessionLocalStore> localStoreProvider;

  private final Provider<SessionManagerV2> sessionManagerProvider;

  private final Provider<SessionTelemetryRecorder> telemetryRecorderProvider;

  private SyncCoordinator_Factory(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SessionOfflineSync> offlineSyncProvider,
      Provider<SessionLocalStore> localStoreProvider,
      Provider<SessionManagerV2> sessionManagerProvider,
      Provider<SessionTelemetryRecorder> telemetryRecorderProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.offlineSyncProvider = offlineSyncProvider;
    this.localStoreProvider = localStoreProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.telemetryRecorderProvider = telemetryRecorderProvider;
  }

  @Override
  public SyncCoordinator get() {
    // DoubleCheck.lazy wraps the provider so the recorder is fetched on the first Lazy.get call,
    // and the same instance is returned on later calls. Each get here creates a fresh Lazy, so two
    // coordinators do not share that cache.
    return newInstance(networkMonitorProvider.get(), offlineSyncProvider.get(), localStoreProvider.get(), sessionManagerProvider.get(), DoubleCheck.lazy(telemetryRecorderProvider));
  }

  public static SyncCoordinator_Factory create(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<SessionOfflineSync> offlineSyncProvider,
      Provider<SessionLocalStore> localStoreProvider,
      Provider<SessionManagerV2> sessionManagerProvider,
      Provider<SessionTelemetryRecorder> telemetryRecorderProvider) {
    return new SyncCoordinator_Factory(networkMonitorProvider, offlineSyncProvider, localStoreProvider, sessionManagerProvider, telemetryRecorderProvider);
  }

  /**
   * Takes the recorder as Lazy<SessionTelemetryRecorder>, so callers that bypass get must also
   * supply a deferred handle.
   */
  public static SyncCoordinator newInstance(NetworkMonitor networkMonitor,
      SessionOfflineSync offlineSync, SessionLocalStore localStore,
      SessionManagerV2 sessionManager,
      Lazy<SessionTelemetryRecorder> telemetryRecorderLazy) {
    return new SyncCoordinator(networkMonitor, offlineSync, localStore, sessionManager, telemetryRecorderLazy);
  }
}
