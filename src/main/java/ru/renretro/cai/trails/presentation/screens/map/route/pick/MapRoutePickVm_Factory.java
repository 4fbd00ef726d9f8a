/*
 * Builds MapRoutePickVm objects for Dagger. The create method stores two providers. Each get call
 * reads a LocalCiceroneHolder and a GeneralCiceroneHolder from them and passes both to
 * newInstance, which calls the constructor.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.pick;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapRoutePickVm_Factory implements Factory<MapRoutePickVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  // Private, so instances come only from create.
  private MapRoutePickVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
  }

  // Each call builds a new view model; whether the two holders are shared between view models
  // depends on how their providers are scoped.
  @Override
  public MapRoutePickVm get() {
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get());
  }

  public static MapRoutePickVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    return new MapRoutePickVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider);
  }

  // Static, so code that already holds both holders can build the view model without a factory or
  // providers.
  public static MapRoutePickVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder) {
    return new MapRoutePickVm(localCiceroneHolder, generalCiceroneHolder);
  }
}
