/*
 * Builds MapLocationPickVm instances for Dagger. The LocalCiceroneHolder and GeneralCiceroneHolder
 * providers passed to create are stored in final fields. Each get call resolves both providers and
 * passes the results to newInstance, which calls the view model constructor. Whether the holders
 * are shared between view models depends on how those providers are scoped, not on this class.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.pick;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class MapLocationPickVm_Factory implements Factory<MapLocationPickVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private MapLocationPickVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
  }

  @Override
  public MapLocationPickVm get() {
    // Both providers are resolved again on every call, so each call yields a new
    // MapLocationPickVm.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get());
  }

  public static MapLocationPickVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    return new MapLocationPickVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider);
  }

  /**
   * Static entry point that skips the providers, so a caller can build the view model from holders
   * it already has.
   */
  public static MapLocationPickVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder) {
    return new MapLocationPickVm(localCiceroneHolder, generalCiceroneHolder);
  }
}
