/*
 * Builds EditProfileVm instances for Dagger from four providers: two navigation holders, an auth
 * manager and an auth service. create() stores the providers without calling them. Each get() asks
 * every provider once, in constructor order, and passes the results to newInstance, which calls
 * the EditProfileVm constructor directly. Whether the supplied objects are shared depends on each
 * provider's binding, not on this class.
 */
package ru.zendafen.template.presentation.screens.profile.edit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2;
import ru.zendafen.template.domain.manager.auth.AuthManager;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class EditProfileVm_Factory implements Factory<EditProfileVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AuthServiceV2> authServiceV2Provider;

  /**
   * Private, so instances come only from create(). Each provider is stored in the field of
   * matching type.
   */
  private EditProfileVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AuthManager> authManagerProvider, Provider<AuthServiceV2> authServiceV2Provider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.authManagerProvider = authManagerProvider;
    this.authServiceV2Provider = authServiceV2Provider;
  }

  @Override
  public EditProfileVm get() {
    // Returns a new view model on every call. The arguments are evaluated left to right, so an
    // exception from one provider skips the providers after it.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), authManagerProvider.get(), authServiceV2Provider.get());
  }

  public static EditProfileVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AuthManager> authManagerProvider, Provider<AuthServiceV2> authServiceV2Provider) {
    return new EditProfileVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, authManagerProvider, authServiceV2Provider);
  }

  /**
   * Can be called without providers to build the view model from ready values. Its parameter order
   * must match the EditProfileVm constructor.
   */
  public static EditProfileVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AuthManager authManager,
      AuthServiceV2 authServiceV2) {
    return new EditProfileVm(localCiceroneHolder, generalCiceroneHolder, authManager, authServiceV2);
  }
}
