/*
 * Builds EcgHrvVm instances from a LocalCiceroneHolder provider and a GeneralCiceroneHolder
 * provider. create stores both providers. get takes one value from each and passes them to
 * newInstance, which calls the constructor. newInstance also serves callers that already hold both
 * objects.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class EcgHrvVm_Factory implements Factory<EcgHrvVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  /**
   * Private, so factories come only from create.
   */
  private EcgHrvVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
  }

  @Override
  public EcgHrvVm get() {
    // Both providers are asked again on every get, so sharing of holder instances across view
    // models follows their bindings.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get());
  }

  public static EcgHrvVm_Factory create(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    return new EcgHrvVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider);
  }

  public static EcgHrvVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder) {
    // Arguments go in constructor order: local holder first, then general holder.
    return new EcgHrvVm(localCiceroneHolder, generalCiceroneHolder);
  }
}
