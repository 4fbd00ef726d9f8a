/*
 * Supplies HistoryV2Vm objects to Dagger from six providers: the local and general navigation
 * holders, an AuthManager, a HistoryRepositoryV2, a SessionManagerV2 and a
 * SessionMonitoringManager. create stores the providers in a factory; each get fetches one value
 * from every provider and passes them through newInstance to the view model constructor. The auth
 * manager comes before the repository here, the reverse of HistoryDetailV2Vm_Factory, so arguments
 * must follow this class's own order.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.managers.SessionManagerV2;
import ru.renretro.cai.trails.domain.repos.v2.HistoryRepositoryV2;
import ru.renretro.cai.trails.domain.session.SessionMonitoringManager;
import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class HistoryV2Vm_Factory implements Factory<HistoryV2Vm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<HistoryRepositoryV2> historyRepositoryV2Provider;

  private final Provider<SessionManagerV2> sessionManagerProvider;

  private final Provider<SessionMonitoringManager> sessionMonitoringManagerProvider;

  /**
   * Private; create is the only caller, and nothing is resolved at this point.
   */
  private HistoryV2Vm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<HistoryRepositoryV2> historyRepositoryV2Provider,
      Provider<SessionManagerV2> sessionManagerProvider,
      Provider<SessionMonitoringManager> sessionMonitoringManagerProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.authManagerProvider = authManagerProvider;
    this.historyRepositoryV2Provider = historyRepositoryV2Provider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sessionMonitoringManagerProvider = sessionMonitoringManagerProvider;
  }

  @Override
  public HistoryV2Vm get() {
    // Each call builds a distinct view model; the providers are asked in argument order, ending
    // with the session monitoring manager, and an exception from any of them aborts construction.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), authManagerProvider.get(), historyRepositoryV2Provider.get(), sessionManagerProvider.get(), sessionMonitoringManagerProvider.get());
  }

  public static HistoryV2Vm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<HistoryRepositoryV2> historyRepositoryV2Provider,
      Provider<SessionManagerV2> sessionManagerProvider,
      Provider<SessionMonitoringManager> sessionMonitoringManagerProvider) {
    return new HistoryV2Vm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, authManagerProvider, historyRepositoryV2Provider, sessionManagerProvider, sessionMonitoringManagerProvider);
  }

  public static HistoryV2Vm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AuthManager authManager,
      HistoryRepositoryV2 historyRepositoryV2, SessionManagerV2 sessionManager,
      SessionMonitoringManager sessionMonitoringManager) {
    // This direct construction path needs no providers and takes the six dependencies in the
    // constructor's order.
    return new HistoryV2Vm(localCiceroneHolder, generalCiceroneHolder, authManager, historyRepositoryV2, sessionManager, sessionMonitoringManager);
  }
}
