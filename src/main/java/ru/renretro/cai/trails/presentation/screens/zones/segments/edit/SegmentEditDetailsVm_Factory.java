/*
 * Builds SegmentEditDetailsVm instances for Dagger. The factory holds seven providers, one for
 * each constructor dependency. Each get call asks every provider for its value and passes all
 * seven to newInstance. The constructor is private, so callers obtain a factory only through
 * create. newInstance lets code that already holds the dependencies build the view model without
 * providers. The argument order in get, newInstance and the SegmentEditDetailsVm constructor must
 * stay aligned.
 */
package ru.renretro.cai.trails.presentation.screens.zones.segments.edit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.ControlPointRepository;
import ru.renretro.cai.trails.domain.repos.RouteRepository;
import ru.renretro.cai.trails.domain.repos.SegmentRepository;
import ru.renretro.cai.trails.domain.repos.ZoneRepository;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;
import ru.zendafen.template.presentation.utils.resources.AppResources;

public final class SegmentEditDetailsVm_Factory implements Factory<SegmentEditDetailsVm> {
  /**
   * Providers are stored instead of resolved values, so dependencies are looked up each time get
   * runs rather than when the factory is built.
   */
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AppResources> appResourcesProvider;

  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<RouteRepository> routeRepositoryProvider;

  private final Provider<ControlPointRepository> pointRepositoryProvider;

  private final Provider<SegmentRepository> segmentRepositoryProvider;

  /**
   * Only stores the providers and resolves nothing; being private, it is reached solely through
   * create.
   */
  private SegmentEditDetailsVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider, Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<ControlPointRepository> pointRepositoryProvider,
      Provider<SegmentRepository> segmentRepositoryProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.routeRepositoryProvider = routeRepositoryProvider;
    this.pointRepositoryProvider = pointRepositoryProvider;
    this.segmentRepositoryProvider = segmentRepositoryProvider;
  }

  @Override
  public SegmentEditDetailsVm get() {
    // Each call constructs a new SegmentEditDetailsVm. Any reuse of the dependency instances
    // depends on how the providers behave, not on this factory.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), appResourcesProvider.get(), zoneRepositoryProvider.get(), routeRepositoryProvider.get(), pointRepositoryProvider.get(), segmentRepositoryProvider.get());
  }

  /**
   * Wraps the given providers without calling them, so no dependency is resolved until get runs.
   */
  public static SegmentEditDetailsVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider, Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<ControlPointRepository> pointRepositoryProvider,
      Provider<SegmentRepository> segmentRepositoryProvider) {
    return new SegmentEditDetailsVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, appResourcesProvider, zoneRepositoryProvider, routeRepositoryProvider, pointRepositoryProvider, segmentRepositoryProvider);
  }

  /**
   * Construction path that needs no providers; get also goes through it, so both routes build the
   * view model the same way.
   */
  public static SegmentEditDetailsVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AppResources appResources,
      ZoneRepository zoneRepository, RouteRepository routeRepository,
      ControlPointRepository pointRepository, SegmentRepository segmentRepository) {
    return new SegmentEditDetailsVm(localCiceroneHolder, generalCiceroneHolder, appResources, zoneRepository, routeRepository, pointRepository, segmentRepository);
  }
}
