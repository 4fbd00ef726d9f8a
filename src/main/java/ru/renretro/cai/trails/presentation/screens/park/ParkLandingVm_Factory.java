/*
 * Builds ParkLandingVm objects for Dagger. The create method stores three providers. Each get call
 * reads a LocalCiceroneHolder, a GeneralCiceroneHolder and a ZoneRepositoryV2 from them in that
 * order, and newInstance passes all three to the constructor in the same order.
 */
package ru.renretro.cai.trails.presentation.screens.park;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.v2.ZoneRepositoryV2;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ParkLandingVm_Factory implements Factory<ParkLandingVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  // Holds the provider for the ZoneRepositoryV2 that becomes the view model's third constructor
  // argument.
  private final Provider<ZoneRepositoryV2> zonesRepositoryProvider;

  // Private, so instances come only from create, which takes the providers in constructor order.
  private ParkLandingVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<ZoneRepositoryV2> zonesRepositoryProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.zonesRepositoryProvider = zonesRepositoryProvider;
  }

  // Each call builds a new view model; whether the holders and repository are shared between view
  // models depends on how their providers are scoped.
  @Override
  public ParkLandingVm get() {
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), zonesRepositoryProvider.get());
  }

  public static ParkLandingVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<ZoneRepositoryV2> zonesRepositoryProvider) {
    return new ParkLandingVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, zonesRepositoryProvider);
  }

  // Static, so code that already holds the dependencies can build the view model without
  // providers; the argument order must match the ParkLandingVm constructor.
  public static ParkLandingVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, ZoneRepositoryV2 zonesRepository) {
    return new ParkLandingVm(localCiceroneHolder, generalCiceroneHolder, zonesRepository);
  }
}
