/*
 * Lets Dagger build DevWalkLogViewerVm objects from providers of an application Context, a
 * LocalCiceroneHolder and a GeneralCiceroneHolder. create wraps the three providers, get resolves
 * them, and newInstance runs the view model constructor with the resolved values in the
 * constructor's parameter order.
 */
package ru.renretro.cai.trails.presentation.screens.dev.walklogs;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class DevWalkLogViewerVm_Factory implements Factory<DevWalkLogViewerVm> {
  private final Provider<Context> appContextProvider;

  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  /**
   * Reachable only through create; storing the providers here defers every lookup to get.
   */
  private DevWalkLogViewerVm_Factory(Provider<Context> appContextProvider,
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    this.appContextProvider = appContextProvider;
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
  }

  @Override
  public DevWalkLogViewerVm get() {
    // A new view model comes back on every call, while whether the Context and holders are shared
    // between calls depends on how their providers are bound.
    return newInstance(appContextProvider.get(), localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get());
  }

  public static DevWalkLogViewerVm_Factory create(Provider<Context> appContextProvider,
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider) {
    return new DevWalkLogViewerVm_Factory(appContextProvider, localCiceroneHolderProvider, generalCiceroneHolderProvider);
  }

  public static DevWalkLogViewerVm newInstance(Context appContext,
      LocalCiceroneHolder localCiceroneHolder, GeneralCiceroneHolder generalCiceroneHolder) {
    // Callers that already hold the three dependencies can use this without any providers.
    return new DevWalkLogViewerVm(appContext, localCiceroneHolder, generalCiceroneHolder);
  }
}
