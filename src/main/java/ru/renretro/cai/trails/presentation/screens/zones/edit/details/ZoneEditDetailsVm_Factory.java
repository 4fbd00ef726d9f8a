/*
 * Builds ZoneEditDetailsVm instances for dependency injection. create() stores five providers, one
 * per constructor dependency, because the constructor is private. Each get() draws a value from
 * every provider and hands them to newInstance, which calls the constructor. Compared with the
 * zone edit factory, this one takes no control point or segment repository.
 */
package ru.renretro.cai.trails.presentation.screens.zones.edit.details;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.RouteRepository;
import ru.renretro.cai.trails.domain.repos.ZoneRepository;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;
import ru.zendafen.template.presentation.utils.resources.AppResources;

public final class ZoneEditDetailsVm_Factory implements Factory<ZoneEditDetailsVm> {
  /**
   * The providers are read only in get(), so the factory stays stateless between calls and can be
   * reused.
   */
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<RouteRepository> routeRepositoryProvider;

  private ZoneEditDetailsVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
  }

  @Override
  public ZoneEditDetailsVm get() {
    // Each call queries all five providers again and returns a fresh ZoneEditDetailsVm. The
    // argument order matches the constructor: local holder, general holder, resources, zone
    // repository, route repository.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), appResourcesProvider.get(), zoneRepositoryProvider.get(), routeRepositoryProvider.get());
  }

  /**
   * No provider is called here, so creating the factory builds none of its dependencies.
   */
  public static ZoneEditDetailsVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider) {
    return new ZoneEditDetailsVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, appResourcesProvider, zoneRepositoryProvider, routeRepositoryProvider);
  }

  /**
   * Lets code with ready dependencies construct the view model without going through providers.
   */
  public static ZoneEditDetailsVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AppResources resources,
      ZoneRepository zoneRepository, RouteRepository routeRepository) {
    return new ZoneEditDetailsVm(localCiceroneHolder, generalCiceroneHolder, resources, zoneRepository, routeRepository);
  }
}
