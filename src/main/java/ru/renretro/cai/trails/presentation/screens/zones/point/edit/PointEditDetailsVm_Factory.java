/*
 * Builds PointEditDetailsVm instances for Dagger from six providers: the local and general
 * navigation holders, app resources, and the zone, route and control point repositories. create
 * stores the providers in a new factory. get reads one value from each provider in constructor
 * order and hands them to newInstance, which calls the view model constructor. Providers are not
 * touched until get runs, so building the factory costs nothing beyond storing references.
 */
package ru.renretro.cai.trails.presentation.screens.zones.point.edit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.ControlPointRepository;
import ru.renretro.cai.trails.domain.repos.RouteRepository;
import ru.renretro.cai.trails.domain.repos.ZoneRepository;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;
import ru.zendafen.template.presentation.utils.resources.AppResources;

public final class PointEditDetailsVm_Factory implements Factory<PointEditDetailsVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<RouteRepository> routeRepositoryProvider;

  /**
   * Named pointRepositoryProvider but typed ControlPointRepository, not the V2 repository that the
   * details screen's factory receives.
   */
  private final Provider<ControlPointRepository> pointRepositoryProvider;

  /**
   * Private, so instances come only from create; the providers are stored unread until get runs.
   */
  private PointEditDetailsVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<ControlPointRepository> pointRepositoryProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
    this.pointRepositoryProvider = pointRepositoryProvider;
  }

  @Override
  public PointEditDetailsVm get() {
    // Each call asks every provider afresh, so whether repositories are shared across view models
    // depends on their own bindings. Argument order must match the PointEditDetailsVm constructor.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), appResourcesProvider.get(), zoneRepositoryProvider.get(), routeRepositoryProvider.get(), pointRepositoryProvider.get());
  }

  public static PointEditDetailsVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider, Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<ControlPointRepository> pointRepositoryProvider) {
    return new PointEditDetailsVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, appResourcesProvider, zoneRepositoryProvider, routeRepositoryProvider, pointRepositoryProvider);
  }

  /**
   * Lets callers that already hold all six dependencies build the view model without going through
   * providers.
   */
  public static PointEditDetailsVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AppResources appResources,
      ZoneRepository zoneRepository, RouteRepository routeRepository,
      ControlPointRepository pointRepository) {
    return new PointEditDetailsVm(localCiceroneHolder, generalCiceroneHolder, appResources, zoneRepository, routeRepository, pointRepository);
  }
}
