/*
 * Creates HistoryDetailV2Vm objects for Dagger from eight providers: the local and general
 * navigation holders, a HistoryRepositoryV2, an AuthManager, a SessionTelemetryApi, a
 * SessionLocalStore, a Gson instance and an application Context. create wraps the providers, get
 * resolves all eight on each call, and newInstance hands the values to the view model constructor.
 * The parameter order is the same in the factory constructor, create, newInstance and the view
 * model constructor, and the factory caches nothing between calls, so every get yields a separate
 * view model.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.local.session.SessionLocalStore;
import ru.renretro.cai.trails.domain.repos.v2.HistoryRepositoryV2;
import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryApi;
import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class HistoryDetailV2Vm_Factory implements Factory<HistoryDetailV2Vm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<HistoryRepositoryV2> historyRepositoryV2Provider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<SessionTelemetryApi> telemetryApiProvider;

  private final Provider<SessionLocalStore> sessionLocalStoreProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> appContextProvider;

  /**
   * Private, so create is the only entry point; the constructor just keeps the eight providers and
   * fetches nothing.
   */
  private HistoryDetailV2Vm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<HistoryRepositoryV2> historyRepositoryV2Provider,
      Provider<AuthManager> authManagerProvider,
      Provider<SessionTelemetryApi> telemetryApiProvider,
      Provider<SessionLocalStore> sessionLocalStoreProvider, Provider<Gson> gsonProvider,
      Provider<Context> appContextProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.historyRepositoryV2Provider = historyRepositoryV2Provider;
    this.authManagerProvider = authManagerProvider;
    this.telemetryApiProvider = telemetryApiProvider;
    this.sessionLocalStoreProvider = sessionLocalStoreProvider;
    this.gsonProvider = gsonProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public HistoryDetailV2Vm get() {
    // Providers are queried left to right, from the local navigation holder to the application
    // Context; if one throws, later providers are not asked and no view model is made.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), historyRepositoryV2Provider.get(), authManagerProvider.get(), telemetryApiProvider.get(), sessionLocalStoreProvider.get(), gsonProvider.get(), appContextProvider.get());
  }

  public static HistoryDetailV2Vm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<HistoryRepositoryV2> historyRepositoryV2Provider,
      Provider<AuthManager> authManagerProvider,
      Provider<SessionTelemetryApi> telemetryApiProvider,
      Provider<SessionLocalStore> sessionLocalStoreProvider, Provider<Gson> gsonProvider,
      Provider<Context> appContextProvider) {
    return new HistoryDetailV2Vm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, historyRepositoryV2Provider, authManagerProvider, telemetryApiProvider, sessionLocalStoreProvider, gsonProvider, appContextProvider);
  }

  public static HistoryDetailV2Vm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, HistoryRepositoryV2 historyRepositoryV2,
      AuthManager authManager, SessionTelemetryApi telemetryApi,
      SessionLocalStore sessionLocalStore, Gson gson, Context appContext) {
    // Takes already resolved values, so a caller can build the view model without any providers;
    // the arguments are passed through unchanged in the constructor's order.
    return new HistoryDetailV2Vm(localCiceroneHolder, generalCiceroneHolder, historyRepositoryV2, authManager, telemetryApi, sessionLocalStore, gson, appContext);
  }
}
