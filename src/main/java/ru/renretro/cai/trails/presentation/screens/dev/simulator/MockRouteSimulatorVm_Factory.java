/*
 * Builds MockRouteSimulatorVm for Dagger from eight providers. They cover the two navigation
 * holders, the zone repository, the session and session-monitoring managers, location tracking,
 * telemetry recording and authentication. create captures the providers, get resolves all eight on
 * every call, and newInstance passes the values to the constructor in the same order. The stored
 * providers are the only state kept between calls.
 */
package ru.renretro.cai.trails.presentation.screens.dev.simulator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.LocationTrackingManager;
import ru.renretro.cai.trails.domain.managers.SessionManagerV2;
import ru.renretro.cai.trails.domain.repos.v2.ZoneRepositoryV2;
import ru.renretro.cai.trails.domain.session.SessionMonitoringManager;
import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryRecorder;
import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class MockRouteSimulatorVm_Factory implements Factory<MockRouteSimulatorVm> {
  /**
   * These fields hold providers rather than resolved objects, so each dependency is looked up only
   * when get builds a view model, not when the factory is created.
   */
  private final Provider<LocalCiceroneHolder> localHolderProvider;

  private final Provider<GeneralCiceroneHolder> genHolderProvider;

  private final Provider<ZoneRepositoryV2> zoneRepositoryProvider;

  private final Provider<SessionManagerV2> sessionManagerProvider;

  private final Provider<SessionMonitoringManager> sessionMonitoringManagerProvider;

  private final Provider<LocationTrackingManager> locationTrackingManagerProvider;

  private final Provider<SessionTelemetryRecorder> telemetryRecorderProvider;

  private final Provider<AuthManager> authManagerProvider;

  /**
   * Private, so every factory comes from create and the parameter order is fixed in one place.
   */
  private MockRouteSimulatorVm_Factory(Provider<LocalCiceroneHolder> localHolderProvider,
      Provider<GeneralCiceroneHolder> genHolderProvider,
      Provider<ZoneRepositoryV2> zoneRepositoryProvider,
      Provider<SessionManagerV2> sessionManagerProvider,
      Provider<SessionMonitoringManager> sessionMonitoringManagerProvider,
      Provider<LocationTrackingManager> locationTrackingManagerProvider,
      Provider<SessionTelemetryRecorder> telemetryRecorderProvider,
      Provider<AuthManager> authManagerProvider) {
    this.localHolderProvider = localHolderProvider;
    this.genHolderProvider = genHolderProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sessionMonitoringManagerProvider = sessionMonitoringManagerProvider;
    this.locationTrackingManagerProvider = locationTrackingManagerProvider;
    this.telemetryRecorderProvider = telemetryRecorderProvider;
    this.authManagerProvider = authManagerProvider;
  }

  /**
   * Providers are resolved left to right. If one throws, the later ones are not called and no view
   * model is built.
   */
  @Override
  public MockRouteSimulatorVm get() {
    // Argument order must match the constructor.
    return newInstance(localHolderProvider.get(), genHolderProvider.get(), zoneRepositoryProvider.get(), sessionManagerProvider.get(), sessionMonitoringManagerProvider.get(), locationTrackingManagerProvider.get(), telemetryRecorderProvider.get(), authManagerProvider.get());
  }

  /**
   * create only stores the eight providers and resolves none of them, so a failing dependency
   * shows up only when get runs.
   */
  public static MockRouteSimulatorVm_Factory create(
      Provider<LocalCiceroneHolder> localHolderProvider,
      Provider<GeneralCiceroneHolder> genHolderProvider,
      Provider<ZoneRepositoryV2> zoneRepositoryProvider,
      Provider<SessionManagerV2> sessionManagerProvider,
      Provider<SessionMonitoringManager> sessionMonitoringManagerProvider,
      Provider<LocationTrackingManager> locationTrackingManagerProvider,
      Provider<SessionTelemetryRecorder> telemetryRecorderProvider,
      Provider<AuthManager> authManagerProvider) {
    return new MockRouteSimulatorVm_Factory(localHolderProvider, genHolderProvider, zoneRepositoryProvider, sessionManagerProvider, sessionMonitoringManagerProvider, locationTrackingManagerProvider, telemetryRecorderProvider, authManagerProvider);
  }

  /**
   * Static, so a view model can be built from objects already in hand without a factory object or
   * providers.
   */
  public static MockRouteSimulatorVm newInstance(LocalCiceroneHolder localHolder,
      GeneralCiceroneHolder genHolder,
      ZoneRepositoryV2 zoneRepository,
      SessionManagerV2 sessionManager,
      SessionMonitoringManager sessionMonitoringManager,
      LocationTrackingManager locationTrackingManager,
      SessionTelemetryRecorder telemetryRecorder,
      AuthManager authManager) {
    // Along with get, this call is a place that must track the constructor's signature. Two
    // parameters of the same type swapped in order would still compile but wire the wrong object.
    return new MockRouteSimulatorVm(localHolder, genHolder, zoneRepository, sessionManager, sessionMonitoringManager, locationTrackingManager, telemetryRecorder, authManager);
  }
}
