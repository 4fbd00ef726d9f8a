/*
 * Builds UserRoutesHistoryVm objects for Dagger from four providers: the local and general
 * navigation holders, a UserRepository and an AuthManager. create stores the providers in a
 * factory, get asks each of them for a value on every call, and newInstance forwards the four
 * values to the view model constructor in the order the constructor declares them.
 */
package ru.renretro.cai.trails.presentation.screens.history;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.domain.repos.UserRepository;
import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class UserRoutesHistoryVm_Factory implements Factory<UserRoutesHistoryVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  /**
   * Private, so the factory comes only from create; the providers are kept unresolved until get.
   */
  private UserRoutesHistoryVm_Factory(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public UserRoutesHistoryVm get() {
    // Arguments resolve left to right, so the navigation holders are fetched before the repository
    // and the auth manager; if any provider's get throws, construction stops and the exception
    // propagates.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), userRepositoryProvider.get(), authManagerProvider.get());
  }

  public static UserRoutesHistoryVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<AuthManager> authManagerProvider) {
    return new UserRoutesHistoryVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, userRepositoryProvider, authManagerProvider);
  }

  public static UserRoutesHistoryVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, UserRepository userRepository,
      AuthManager authManager) {
    // Returns a new view model each time, with no providers involved.
    return new UserRoutesHistoryVm(localCiceroneHolder, generalCiceroneHolder, userRepository, authManager);
  }
}
