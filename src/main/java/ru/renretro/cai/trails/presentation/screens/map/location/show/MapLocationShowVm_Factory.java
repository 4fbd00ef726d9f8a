/*
 * Builds MapLocationShowVm instances for Dagger. The LocalCiceroneHolder and GeneralCiceroneHolder
 * providers passed to create are stored in final fields. Each get call resolves both providers and
 * passes the results to newInstance, which calls the view model constructor. Whether the holders
 * are shared between view models depends on how those providers are scoped, not on this class.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.show;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class MapLocationShowVm_Factory implements Factory<MapLocationShowVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private MapLocationShowVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
  }

  @Override
  public MapLocationShowVm get() {
    // Both providers are resolved again on every call, so each call yields a new
    // MapLocationShowVm.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get());
  }

  public static MapLocationShowVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    return new MapLocationShowVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider);
  }

  /**
   * Static entry point that skips the providers, so a caller can build the view model from holders
   * it already has.
   */
  public static MapLocationShowVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder) {
    return new MapLocationShowVm(localCiceroneHolder, generalCiceroneHolder);
  }
}
