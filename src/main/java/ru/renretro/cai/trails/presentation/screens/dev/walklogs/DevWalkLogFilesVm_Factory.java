/*
 * Supplies DevWalkLogFilesVm objects to Dagger from three providers: an application Context, a
 * LocalCiceroneHolder and a GeneralCiceroneHolder. create wraps the providers in a factory, get
 * pulls one value from each provider, and newInstance passes those values to the view model
 * constructor in the same order.
 */
package ru.renretro.cai.trails.presentation.screens.dev.walklogs;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class DevWalkLogFilesVm_Factory implements Factory<DevWalkLogFilesVm> {
  private final Provider<Context> appContextProvider;

  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  /**
   * Private, so create is the only way to get a factory; the constructor only stores the
   * providers, so nothing is resolved until get runs.
   */
  private DevWalkLogFilesVm_Factory(Provider<Context> appContextProvider,
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    this.appContextProvider = appContextProvider;
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
  }

  @Override
  public DevWalkLogFilesVm get() {
    // Every call constructs a separate view model; Java evaluates the arguments left to right, so
    // the Context provider is asked first and the general holder provider last.
    return newInstance(appContextProvider.get(), localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get());
  }

  public static DevWalkLogFilesVm_Factory create(Provider<Context> appContextProvider,
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    return new DevWalkLogFilesVm_Factory(appContextProvider, localCiceroneHolderProvider, generalCiceroneHolderProvider);
  }

  public static DevWalkLogFilesVm newInstance(Context appContext,
      LocalCiceroneHolder localCiceroneHolder, GeneralCiceroneHolder generalCiceroneHolder) {
    return new DevWalkLogFilesVm(appContext, localCiceroneHolder, generalCiceroneHolder);
  }
}
