/*
 * Dagger factory that builds SplashViewModel from a LocalCiceroneHolder and an AuthManager
 * supplied by two providers. create stores the providers once, and each get call asks both of them
 * for a value and hands the values to newInstance.
 */
package ru.zendafen.template.presentation.screens.splash;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<AuthManager> authManagerProvider;

  private SplashViewModel_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<AuthManager> authManagerProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public SplashViewModel get() {
    // Fetches the holder before the auth manager, matching the constructor's argument order.
    return newInstance(localCiceroneHolderProvider.get(), authManagerProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<AuthManager> authManagerProvider) {
    return new SplashViewModel_Factory(localCiceroneHolderProvider, authManagerProvider);
  }

  /**
   * Static so a SplashViewModel can be built from ready instances without any providers.
   */
  public static SplashViewModel newInstance(LocalCiceroneHolder localCiceroneHolder,
      AuthManager authManager) {
    return new SplashViewModel(localCiceroneHolder, authManager);
  }
}
