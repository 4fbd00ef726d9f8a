/*
 * Builds PointPageWebViewVm instances for Dagger by asking a provider for a GeneralCiceroneHolder
 * on every get call, so each call constructs a new view model. The create method wraps a provider
 * in a factory, while newInstance builds the view model directly from a holder that is already
 * resolved.
 */
package ru.renretro.cai.trails.presentation.screens.points.page;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;

public final class PointPageWebViewVm_Factory implements Factory<PointPageWebViewVm> {
  /**
   * The provider is stored at construction and queried only inside get.
   */
  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private PointPageWebViewVm_Factory(
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
  }

  @Override
  public PointPageWebViewVm get() {
    return newInstance(generalCiceroneHolderProvider.get());
  }

  public static PointPageWebViewVm_Factory create(
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    return new PointPageWebViewVm_Factory(generalCiceroneHolderProvider);
  }

  public static PointPageWebViewVm newInstance(GeneralCiceroneHolder generalCiceroneHolder) {
    return new PointPageWebViewVm(generalCiceroneHolder);
  }
}
