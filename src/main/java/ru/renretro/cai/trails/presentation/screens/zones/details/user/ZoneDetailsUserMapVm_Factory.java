/*
 * Builds ZoneDetailsUserMapVm instances for Dagger from four providers: the local and general
 * navigation holders and the V2 zone and route repositories. create stores the providers. Each get
 * call draws one value from every provider and passes them to newInstance, which calls the
 * constructor.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details.user;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.v2.RouteRepositoryV2;
import ru.renretro.cai.trails.domain.repos.v2.ZoneRepositoryV2;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ZoneDetailsUserMapVm_Factory implements Factory<ZoneDetailsUserMapVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<ZoneRepositoryV2> zoneRepositoryV2Provider;

  private final Provider<RouteRepositoryV2> routeRepositoryV2Provider;

  private ZoneDetailsUserMapVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<ZoneRepositoryV2> zoneRepositoryV2Provider,
      Provider<RouteRepositoryV2> routeRepositoryV2Provider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.zoneRepositoryV2Provider = zoneRepositoryV2Provider;
    this.routeRepositoryV2Provider = routeRepositoryV2Provider;
  }

  @Override
  public ZoneDetailsUserMapVm get() {
    // The arguments follow the constructor's parameter order. Every call queries all four
    // providers and builds a separate view model, so nothing is reused between calls here.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), zoneRepositoryV2Provider.get(), routeRepositoryV2Provider.get());
  }

  public static ZoneDetailsUserMapVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<ZoneRepositoryV2> zoneRepositoryV2Provider,
      Provider<RouteRepositoryV2> routeRepositoryV2Provider) {
    // The returned factory keeps these providers for its lifetime and reads them only inside get.
    return new ZoneDetailsUserMapVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, zoneRepositoryV2Provider, routeRepositoryV2Provider);
  }

  // Static path for callers that already hold the four dependencies; it goes straight to the
  // constructor without provider lookups.
  public static ZoneDetailsUserMapVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, ZoneRepositoryV2 zoneRepositoryV2,
      RouteRepositoryV2 routeRepositoryV2) {
    return new ZoneDetailsUserMapVm(localCiceroneHolder, generalCiceroneHolder, zoneRepositoryV2, routeRepositoryV2);
  }
}
