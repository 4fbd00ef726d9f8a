/*
 * Builds SessionVm instances for Dagger from eleven providers, one for each SessionVm constructor
 * argument. create wraps the providers in a factory, get pulls one value from each provider and
 * hands them to newInstance, and newInstance calls the SessionVm constructor. The factory keeps no
 * state beyond its providers, so a single factory can serve any number of get calls, and each call
 * returns a new SessionVm. Whether the dependencies passed in are shared between those view models
 * depends on the providers, not on this class.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.LocationTrackingManager;
import ru.renretro.cai.trails.domain.managers.BleManager;
import ru.renretro.cai.trails.domain.managers.SessionManagerV2;
import ru.renretro.cai.trails.domain.repos.v2.ZoneRepositoryV2;
import ru.renretro.cai.trails.domain.session.SessionMonitoringManager;
import ru.renretro.cai.trails.domain.sync.SyncCoordinator;
import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryRecorder;
import ru.renretro.cai.trails.sensors.service.HeartRateServiceBridge;
import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class SessionVm_Factory implements Factory<SessionVm> {
  /**
   * The providers follow the SessionVm constructor's parameter order: two navigation holders
   * first, then the session, heart-rate, authentication, sync, monitoring, BLE, location, zone and
   * telemetry collaborators.
   */
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<SessionManagerV2> sessionManagerProvider;

  private final Provider<HeartRateServiceBridge> heartRateServiceBridgeProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<SyncCoordinator> syncCoordinatorProvider;

  private final Provider<SessionMonitoringManager> sessionMonitoringManagerProvider;

  private final Provider<BleManager> bleManagerProvider;

  private final Provider<LocationTrackingManager> locationTrackingManagerProvider;

  private final Provider<ZoneRepositoryV2> zoneRepositoryProvider;

  private final Provider<SessionTelemetryRecorder> telemetryRecorderProvider;

  /**
   * Private so that instances are made only through create; each provider is stored as given with
   * no null check, so a null provider surfaces as an exception only later, when get runs.
   */
  private SessionVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<SessionManagerV2> sessionManagerProvider,
      Provider<HeartRateServiceBridge> heartRateServiceBridgeProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<SyncCoordinator> syncCoordinatorProvider,
      Provider<SessionMonitoringManager> sessionMonitoringManagerProvider,
      Provider<BleManager> bleManagerProvider,
      Provider<LocationTrackingManager> locationTrackingManagerProvider,
      Provider<ZoneRepositoryV2> zoneRepositoryProvider,
      Provider<SessionTelemetryRecorder> telemetryRecorderProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.heartRateServiceBridgeProvider = heartRateServiceBridgeProvider;
    this.authManagerProvider = authManagerProvider;
    this.syncCoordinatorProvider = syncCoordinatorProvider;
    this.sessionMonitoringManagerProvider = sessionMonitoringManagerProvider;
    this.bleManagerProvider = bleManagerProvider;
    this.locationTrackingManagerProvider = locationTrackingManagerProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.telemetryRecorderProvider = telemetryRecorderProvider;
  }

  @Override
  public SessionVm get() {
    // Java evaluates the arguments left to right, so the providers are queried in field order on
    // every call; if any provider throws, the remaining ones are not queried and no SessionVm is
    // built.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), sessionManagerProvider.get(), heartRateServiceBridgeProvider.get(), authManagerProvider.get(), syncCoordinatorProvider.get(), sessionMonitoringManagerProvider.get(), bleManagerProvider.get(), locationTrackingManagerProvider.get(), zoneRepositoryProvider.get(), telemetryRecorderProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the key-module factory, which hands out one shared
   * instance.
   */
  public static SessionVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<SessionManagerV2> sessionManagerProvider,
      Provider<HeartRateServiceBridge> heartRateServiceBridgeProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<SyncCoordinator> syncCoordinatorProvider,
      Provider<SessionMonitoringManager> sessionMonitoringManagerProvider,
      Provider<BleManager> bleManagerProvider,
      Provider<LocationTrackingManager> locationTrackingManagerProvider,
      Provider<ZoneRepositoryV2> zoneRepositoryProvider,
      Provider<SessionTelemetryRecorder> telemetryRecorderProvider) {
    return new SessionVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, sessionManagerProvider, heartRateServiceBridgeProvider, authManagerProvider, syncCoordinatorProvider, sessionMonitoringManagerProvider, bleManagerProvider, locationTrackingManagerProvider, zoneRepositoryProvider, telemetryRecorderProvider);
  }

  /**
   * Constructs a SessionVm straight from ready values without touching any provider; the parameter
   * order here must match the SessionVm constructor exactly, and get relies on the same order when
   * it forwards provider values.
   */
  public static SessionVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, SessionManagerV2 sessionManager,
      HeartRateServiceBridge heartRateServiceBridge, AuthManager authManager,
      SyncCoordinator syncCoordinator,
      SessionMonitoringManager sessionMonitoringManager, BleManager bleManager,
      LocationTrackingManager locationTrackingManager, ZoneRepositoryV2 zoneRepository,
      SessionTelemetryRecorder telemetryRecorder) {
    // Every call creates a fresh view model; nothing is cached here.
    return new SessionVm(localCiceroneHolder, generalCiceroneHolder, sessionManager, heartRateServiceBridge, authManager, syncCoordinator, sessionMonitoringManager, bleManager, locationTrackingManager, zoneRepository, telemetryRecorder);
  }
}
