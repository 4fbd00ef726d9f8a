/*
 * Builds RegistrationVm instances for Dagger from four providers: the auth manager, the local and
 * general cicerone holders, and the saved-state handle. The static create method wraps the
 * providers in a factory. get pulls one value from each provider at call time and passes them to
 * newInstance, which calls the constructor directly. The providers are fixed when the factory is
 * built, and the view model is not cached, so each get call constructs a new RegistrationVm.
 */
package ru.zendafen.template.presentation.screens.auth.registration;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RegistrationVm_Factory implements Factory<RegistrationVm> {
  // Providers are stored rather than resolved values, so each dependency is fetched only when get
  // runs.
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // Private, so instances are only obtained through create.
  private RegistrationVm_Factory(Provider<AuthManager> authManagerProvider,
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.authManagerProvider = authManagerProvider;
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public RegistrationVm get() {
    // The argument order must match the RegistrationVm constructor: auth manager, the local and
    // general cicerone holders, then saved-state handle.
    return newInstance(authManagerProvider.get(), localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), savedStateHandleProvider.get());
  }

  // Entry point for the Dagger component; it stores the four providers without calling any of
  // them.
  public static RegistrationVm_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new RegistrationVm_Factory(authManagerProvider, localCiceroneHolderProvider, generalCiceroneHolderProvider, savedStateHandleProvider);
  }

  // This is static so callers that already hold the four dependencies can build the view model
  // without going through providers.
  public static RegistrationVm newInstance(AuthManager authManager,
      LocalCiceroneHolder localCiceroneHolder, GeneralCiceroneHolder generalCiceroneHolder,
      SavedStateHandle savedStateHandle) {
    return new RegistrationVm(authManager, localCiceroneHolder, generalCiceroneHolder, savedStateHandle);
  }
}
