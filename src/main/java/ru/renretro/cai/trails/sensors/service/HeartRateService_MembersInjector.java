/*
 * Fills the bleManager and hrLogRecorder fields of an existing HeartRateService instead of
 * constructing it. injectMembers fetches one value from each provider and assigns it through the
 * static helpers. Those helpers can also be called on their own to set a single field.
 */
package ru.renretro.cai.trails.sensors.service;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.HrLogRecorder;
import ru.renretro.cai.trails.domain.managers.BleManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HeartRateService_MembersInjector implements MembersInjector<HeartRateService> {
  private final Provider<BleManager> bleManagerProvider;

  private final Provider<HrLogRecorder> hrLogRecorderProvider;

  private HeartRateService_MembersInjector(Provider<BleManager> bleManagerProvider,
      Provider<HrLogRecorder> hrLogRecorderProvider) {
    this.bleManagerProvider = bleManagerProvider;
    this.hrLogRecorderProvider = hrLogRecorderProvider;
  }

  @Override
  public void injectMembers(HeartRateService instance) {
    // BleManager is assigned first, then HrLogRecorder. Whatever each provider returns, including
    // null, is stored as is.
    injectBleManager(instance, bleManagerProvider.get());
    injectHrLogRecorder(instance, hrLogRecorderProvider.get());
  }

  public static MembersInjector<HeartRateService> create(Provider<BleManager> bleManagerProvider,
      Provider<HrLogRecorder> hrLogRecorderProvider) {
    return new HeartRateService_MembersInjector(bleManagerProvider, hrLogRecorderProvider);
  }

  public static void injectBleManager(HeartRateService instance, BleManager bleManager) {
    // Writes the field directly, so the field must not be private in HeartRateService.
    instance.bleManager = bleManager;
  }

  public static void injectHrLogRecorder(HeartRateService instance, HrLogRecorder hrLogRecorder) {
    instance.hrLogRecorder = hrLogRecorder;
  }
}
