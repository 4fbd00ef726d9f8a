/*
 * Builds MapRouteShowVm objects for Dagger. The create method stores three providers. Each get
 * call reads a LocalCiceroneHolder, a GeneralCiceroneHolder and a RouteRepository from them in
 * that order, and newInstance passes all three to the constructor in the same order.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.show;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.RouteRepository;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapRouteShowVm_Factory implements Factory<MapRouteShowVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<RouteRepository> routeRepositoryProvider;

  // Private, so instances come only from create, which takes the providers in constructor order.
  private MapRouteShowVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<RouteRepository> routeRepositoryProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
  }

  // Each call builds a new view model; whether the three dependencies are shared between view
  // models depends on how their providers are scoped.
  @Override
  public MapRouteShowVm get() {
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), routeRepositoryProvider.get());
  }

  public static MapRouteShowVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<RouteRepository> routeRepositoryProvider) {
    return new MapRouteShowVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, routeRepositoryProvider);
  }

  // Static, so code that already holds the dependencies can build the view model without
  // providers; the argument order must match the MapRouteShowVm constructor.
  public static MapRouteShowVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, RouteRepository routeRepository) {
    return new MapRouteShowVm(localCiceroneHolder, generalCiceroneHolder, routeRepository);
  }
}
