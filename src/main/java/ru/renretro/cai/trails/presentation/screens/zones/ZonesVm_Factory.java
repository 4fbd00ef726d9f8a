/*
 * Builds ZonesVm instances from three providers: two navigation holders and a zone repository.
 * create stores the providers; each get call fetches one value from each and passes them to
 * newInstance, which constructs a new ZonesVm.
 */
package ru.renretro.cai.trails.presentation.screens.zones;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.v2.ZoneRepositoryV2;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class ZonesVm_Factory implements Factory<ZonesVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<ZoneRepositoryV2> zonesRepositoryProvider;

  /**
   * Private, so instances come only from create; providers are stored without checks, so a null
   * one fails only when get runs.
   */
  private ZonesVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<ZoneRepositoryV2> zonesRepositoryProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.zonesRepositoryProvider = zonesRepositoryProvider;
  }

  @Override
  public ZonesVm get() {
    // Providers are queried left to right on every call, so each ZonesVm gets whatever its
    // providers return at that moment.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), zonesRepositoryProvider.get());
  }

  public static ZonesVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<ZoneRepositoryV2> zonesRepositoryProvider) {
    return new ZonesVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, zonesRepositoryProvider);
  }

  /**
   * The argument order must match the ZonesVm constructor.
   */
  public static ZonesVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, ZoneRepositoryV2 zonesRepository) {
    return new ZonesVm(localCiceroneHolder, generalCiceroneHolder, zonesRepository);
  }
}
