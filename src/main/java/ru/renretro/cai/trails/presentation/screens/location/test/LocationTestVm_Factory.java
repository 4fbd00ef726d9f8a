/*
 * Builds LocationTestVm instances for Dagger. The three providers passed to create are stored in
 * final fields, and each get call asks every provider for a value and hands the three values to
 * newInstance, which calls the view model constructor. Whether the holders and the JsonStorage are
 * shared between view models or new each time depends on how those providers are scoped, not on
 * this class.
 */
package ru.renretro.cai.trails.presentation.screens.location.test;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.json.JsonStorage;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class LocationTestVm_Factory implements Factory<LocationTestVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<JsonStorage> jsonStorageProvider;

  private LocationTestVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<JsonStorage> jsonStorageProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.jsonStorageProvider = jsonStorageProvider;
  }

  @Override
  public LocationTestVm get() {
    // Every call resolves all three providers again, so each call returns a new LocationTestVm.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), jsonStorageProvider.get());
  }

  public static LocationTestVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<JsonStorage> jsonStorageProvider) {
    return new LocationTestVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, jsonStorageProvider);
  }

  /**
   * Static entry point that skips the providers, so a caller can build the view model from
   * instances it already holds.
   */
  public static LocationTestVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, JsonStorage jsonStorage) {
    return new LocationTestVm(localCiceroneHolder, generalCiceroneHolder, jsonStorage);
  }
}
