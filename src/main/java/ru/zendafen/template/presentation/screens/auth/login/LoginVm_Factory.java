/*
 * Builds LoginVm instances for Dagger from four providers held since construction. create stores
 * the providers, and get pulls one value from each and hands them to newInstance, which calls the
 * LoginVm constructor directly. newInstance can also be called on its own with ready values,
 * without any providers.
 */
package ru.zendafen.template.presentation.screens.auth.login;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class LoginVm_Factory implements Factory<LoginVm> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so create is the only way to obtain a factory.
   */
  private LoginVm_Factory(Provider<AuthManager> authManagerProvider,
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.authManagerProvider = authManagerProvider;
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LoginVm get() {
    // Each call asks every provider again, so whether a dependency is shared or fresh depends on
    // that provider's scoping. The argument order must match the LoginVm constructor exactly.
    return newInstance(authManagerProvider.get(), localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), savedStateHandleProvider.get());
  }

  public static LoginVm_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LoginVm_Factory(authManagerProvider, localCiceroneHolderProvider, generalCiceroneHolderProvider, savedStateHandleProvider);
  }

  /**
   * Takes already resolved values, so tests or other factories can build a LoginVm without going
   * through providers.
   */
  public static LoginVm newInstance(AuthManager authManager,
      LocalCiceroneHolder localCiceroneHolder, GeneralCiceroneHolder generalCiceroneHolder,
      SavedStateHandle savedStateHandle) {
    return new LoginVm(authManager, localCiceroneHolder, generalCiceroneHolder, savedStateHandle);
  }
}
