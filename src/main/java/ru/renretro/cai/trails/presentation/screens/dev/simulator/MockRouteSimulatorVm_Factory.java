package ru.renretro.cai.trails.presentation.screens.dev.simulator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.LocationTrackingManager;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

/**
 * Builds a new MockRouteSimulatorVm on every get(); nothing is cached here.
 */
public final class MockRouteSimulatorVm_Factory implements Factory<MockRouteSimulatorVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<LocationTrackingManager> locationTrackingManagerProvider;

  private MockRouteSimulatorVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<LocationTrackingManager> locationTrackingManagerProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.locationTrackingManagerProvider = locationTrackingManagerProvider;
  }

  @Override
  public MockRouteSimulatorVm get() {
    // Argument order must match the constructor: cicerone holder first, then location tracking
    // manager.
    return newInstance(localCiceroneHolderProvider.get(), locationTrackingManagerProvider.get());
  }

  /**
   * The only entry point, since the constructor is private.
   */
  public static MockRouteSimulatorVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<LocationTrackingManager> locationTrackingManagerProvider) {
    return new MockRouteSimulatorVm_Factory(localCiceroneHolderProvider, locationTrackingManagerProvider);
  }

  /**
   * Takes ready dependencies instead of providers.
   */
  public static MockRouteSimulatorVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      LocationTrackingManager locationTrackingManager) {
    return new MockRouteSimulatorVm(localCiceroneHolder, locationTrackingManager);
  }
}
