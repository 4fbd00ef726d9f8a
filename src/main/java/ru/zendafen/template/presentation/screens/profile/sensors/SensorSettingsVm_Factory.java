/*
 * Builds SensorSettingsVm instances for Dagger from four providers: two navigation holders, a
 * heart-rate service bridge and a heart-rate log recorder. create() stores the providers without
 * calling them. Each get() asks every provider once, in constructor order, and passes the results
 * to newInstance, which calls the SensorSettingsVm constructor directly. Whether the bridge or
 * recorder is shared between view models depends on their bindings, not on this class.
 */
package ru.zendafen.template.presentation.screens.profile.sensors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.HrLogRecorder;
import ru.renretro.cai.trails.sensors.service.HeartRateServiceBridge;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class SensorSettingsVm_Factory implements Factory<SensorSettingsVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<HeartRateServiceBridge> heartRateServiceBridgeProvider;

  private final Provider<HrLogRecorder> hrLogRecorderProvider;

  /**
   * Private, so instances come only from create(). Each provider is kept in the field of matching
   * type until get() needs it.
   */
  private SensorSettingsVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<HeartRateServiceBridge> heartRateServiceBridgeProvider,
      Provider<HrLogRecorder> hrLogRecorderProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.heartRateServiceBridgeProvider = heartRateServiceBridgeProvider;
    this.hrLogRecorderProvider = hrLogRecorderProvider;
  }

  @Override
  public SensorSettingsVm get() {
    // Builds a new view model on every call. The arguments are evaluated left to right, so if one
    // provider throws, the providers after it are never asked.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), heartRateServiceBridgeProvider.get(), hrLogRecorderProvider.get());
  }

  public static SensorSettingsVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<HeartRateServiceBridge> heartRateServiceBridgeProvider,
      Provider<HrLogRecorder> hrLogRecorderProvider) {
    return new SensorSettingsVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, heartRateServiceBridgeProvider, hrLogRecorderProvider);
  }

  /**
   * Builds the view model from ready values without any providers. Its parameter order must match
   * the SensorSettingsVm constructor.
   */
  public static SensorSettingsVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, HeartRateServiceBridge heartRateServiceBridge,
      HrLogRecorder hrLogRecorder) {
    return new SensorSettingsVm(localCiceroneHolder, generalCiceroneHolder, heartRateServiceBridge, hrLogRecorder);
  }
}
