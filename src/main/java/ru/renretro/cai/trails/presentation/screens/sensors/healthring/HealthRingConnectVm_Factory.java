/*
 * Builds HealthRingConnectVm instances from three providers: a LocalCiceroneHolder, a
 * GeneralCiceroneHolder and a HeartRateServiceBridge. create stores the providers, and the factory
 * reaches them only through get. get takes one value from each provider in constructor order and
 * hands them to newInstance, which calls the constructor. newInstance can also be called on its
 * own when all three objects are already at hand.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.sensors.service.HeartRateServiceBridge;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class HealthRingConnectVm_Factory implements Factory<HealthRingConnectVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<HeartRateServiceBridge> heartRateServiceBridgeProvider;

  /**
   * Private, so the static create method is the only way to obtain a factory.
   */
  private HealthRingConnectVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<HeartRateServiceBridge> heartRateServiceBridgeProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.heartRateServiceBridgeProvider = heartRateServiceBridgeProvider;
  }

  @Override
  public HealthRingConnectVm get() {
    // Every get call asks all three providers again, so whether two view models share a holder or
    // bridge depends on how those providers were bound.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), heartRateServiceBridgeProvider.get());
  }

  public static HealthRingConnectVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<HeartRateServiceBridge> heartRateServiceBridgeProvider) {
    return new HealthRingConnectVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, heartRateServiceBridgeProvider);
  }

  public static HealthRingConnectVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, HeartRateServiceBridge heartRateServiceBridge) {
    // Arguments go in the same order as the HealthRingConnectVm constructor parameters: local
    // holder, general holder, bridge.
    return new HealthRingConnectVm(localCiceroneHolder, generalCiceroneHolder, heartRateServiceBridge);
  }
}
