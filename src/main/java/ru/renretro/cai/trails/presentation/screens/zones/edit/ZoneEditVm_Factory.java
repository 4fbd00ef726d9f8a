/*
 * Builds ZoneEditVm instances for dependency injection. The factory keeps seven providers, one per
 * constructor dependency, which only create() can supply because the constructor is private. Each
 * get() draws a value from every provider and passes them to newInstance, which calls the
 * ZoneEditVm constructor. Callers that already hold the dependencies can call newInstance directly
 * and skip the providers.
 */
package ru.renretro.cai.trails.presentation.screens.zones.edit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.ControlPointRepository;
import ru.renretro.cai.trails.domain.repos.RouteRepository;
import ru.renretro.cai.trails.domain.repos.SegmentRepository;
import ru.renretro.cai.trails.domain.repos.ZoneRepository;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;
import ru.zendafen.template.presentation.utils.resources.AppResources;

public final class ZoneEditVm_Factory implements Factory<ZoneEditVm> {
  /**
   * The provider fields are read only in get(), and the factory keeps no other state, so one
   * factory can serve any number of get() calls.
   */
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<ControlPointRepository> pointsRepoProvider;

  private final Provider<SegmentRepository> segmentsRepoProvider;

  private final Provider<RouteRepository> routeRepositoryProvider;

  private ZoneEditVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<ControlPointRepository> pointsRepoProvider,
      Provider<SegmentRepository> segmentsRepoProvider,
      Provider<RouteRepository> routeRepositoryProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.pointsRepoProvider = pointsRepoProvider;
    this.segmentsRepoProvider = segmentsRepoProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
  }

  @Override
  public ZoneEditVm get() {
    // Every call asks each provider again and builds a new ZoneEditVm, so view models are never
    // reused here. Whether the dependencies themselves are shared depends on how each provider is
    // bound. Arguments follow the constructor's order: local navigation holder, general holder,
    // resources, then the zone, control point, segment and route repositories.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), appResourcesProvider.get(), zoneRepositoryProvider.get(), pointsRepoProvider.get(), segmentsRepoProvider.get(), routeRepositoryProvider.get());
  }

  /**
   * Only stores the providers without calling them, so no dependency is created until get() runs.
   */
  public static ZoneEditVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<ControlPointRepository> pointsRepoProvider,
      Provider<SegmentRepository> segmentsRepoProvider,
      Provider<RouteRepository> routeRepositoryProvider) {
    return new ZoneEditVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, appResourcesProvider, zoneRepositoryProvider, pointsRepoProvider, segmentsRepoProvider, routeRepositoryProvider);
  }

  /**
   * Needs all seven dependencies already built and adds nothing beyond the constructor call.
   */
  public static ZoneEditVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AppResources resources,
      ZoneRepository zoneRepository, ControlPointRepository pointsRepo,
      SegmentRepository segmentsRepo, RouteRepository routeRepository) {
    return new ZoneEditVm(localCiceroneHolder, generalCiceroneHolder, resources, zoneRepository, pointsRepo, segmentsRepo, routeRepository);
  }
}
