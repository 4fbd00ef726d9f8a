/*
 * Builds ZoneDetailsUserVm instances for Dagger from seven providers: the local and general
 * navigation holders, app resources, both the original and V2 zone repositories, and the route and
 * control point repositories. create captures the providers. Each get call reads one value from
 * every provider in order and hands them to newInstance, which calls the constructor. Every get
 * produces a new view model, while the sharing of the dependencies themselves follows each
 * provider's scope.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details.user;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.ControlPointRepository;
import ru.renretro.cai.trails.domain.repos.RouteRepository;
import ru.renretro.cai.trails.domain.repos.ZoneRepository;
import ru.renretro.cai.trails.domain.repos.v2.ZoneRepositoryV2;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;
import ru.zendafen.template.presentation.utils.resources.AppResources;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ZoneDetailsUserVm_Factory implements Factory<ZoneDetailsUserVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AppResources> appResourcesProvider;

  // The original zone repository; the V2 variant below comes from a separate provider, and both
  // reach the constructor.
  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<ZoneRepositoryV2> zoneRepositoryV2Provider;

  private final Provider<RouteRepository> routeRepositoryProvider;

  // Supplies the ControlPointRepository that the constructor receives last, as pointRepository.
  private final Provider<ControlPointRepository> pointRepositoryProvider;

  private ZoneDetailsUserVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider, Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<ZoneRepositoryV2> zoneRepositoryV2Provider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<ControlPointRepository> pointRepositoryProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.appResourcesProvider = appResourcesProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.zoneRepositoryV2Provider = zoneRepositoryV2Provider;
    this.routeRepositoryProvider = routeRepositoryProvider;
    this.pointRepositoryProvider = pointRepositoryProvider;
  }

  @Override
  public ZoneDetailsUserVm get() {
    // Seven lookups per call, in constructor parameter order. A change to the ZoneDetailsUserVm
    // constructor means this call, create and newInstance must be updated together.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), appResourcesProvider.get(), zoneRepositoryProvider.get(), zoneRepositoryV2Provider.get(), routeRepositoryProvider.get(), pointRepositoryProvider.get());
  }

  // The returned factory retains these providers and reads them only when get is called.
  public static ZoneDetailsUserVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AppResources> appResourcesProvider,
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<ZoneRepositoryV2> zoneRepositoryV2Provider,
      Provider<RouteRepository> routeRepositoryProvider,
      Provider<ControlPointRepository> pointRepositoryProvider) {
    return new ZoneDetailsUserVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, appResourcesProvider, zoneRepositoryProvider, zoneRepositoryV2Provider, routeRepositoryProvider, pointRepositoryProvider);
  }

  // Static path for callers already holding all seven dependencies; it passes them unchanged to
  // the constructor with no lookups or checks.
  public static ZoneDetailsUserVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AppResources appResources,
      ZoneRepository zoneRepository, ZoneRepositoryV2 zoneRepositoryV2,
      RouteRepository routeRepository, ControlPointRepository pointRepository) {
    return new ZoneDetailsUserVm(localCiceroneHolder, generalCiceroneHolder, appResources, zoneRepository, zoneRepositoryV2, routeRepository, pointRepository);
  }
}
