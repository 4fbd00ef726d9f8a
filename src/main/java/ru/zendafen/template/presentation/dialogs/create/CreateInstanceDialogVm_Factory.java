/*
 * Creates CreateInstanceDialogVm for Dagger and Hilt by taking a LocalCiceroneHolder and a
 * GeneralCiceroneHolder from two providers at each get call and passing them to the view model
 * constructor.
 */
package ru.zendafen.template.presentation.dialogs.create;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class CreateInstanceDialogVm_Factory implements Factory<CreateInstanceDialogVm> {
  /**
   * Provider fields defer resolving the navigation holders until a view model is actually
   * requested, so the factory can be built before either holder is created.
   */
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private CreateInstanceDialogVm_Factory(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
  }

  @Override
  public CreateInstanceDialogVm get() {
    // The local holder is fetched before the general one, matching the constructor's parameter
    // order.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get());
  }

  public static CreateInstanceDialogVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    return new CreateInstanceDialogVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider);
  }

  public static CreateInstanceDialogVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder) {
    return new CreateInstanceDialogVm(localCiceroneHolder, generalCiceroneHolder);
  }
}
