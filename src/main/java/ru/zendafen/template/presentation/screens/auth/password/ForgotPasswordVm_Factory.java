/*
 * Builds ForgotPasswordVm instances from three providers held since construction. get pulls one
 * value from each, both navigation holders and the AuthServiceV2 service, and hands them to
 * newInstance, which calls the constructor directly. newInstance also works alone with values that
 * are already resolved.
 */
package ru.zendafen.template.presentation.screens.auth.password;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2;
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder;
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder;

public final class ForgotPasswordVm_Factory implements Factory<ForgotPasswordVm> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  private final Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider;

  private final Provider<AuthServiceV2> authServiceV2Provider;

  /**
   * Private, so create is the only way to obtain a factory.
   */
  private ForgotPasswordVm_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AuthServiceV2> authServiceV2Provider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
    this.generalCiceroneHolderProvider = generalCiceroneHolderProvider;
    this.authServiceV2Provider = authServiceV2Provider;
  }

  @Override
  public ForgotPasswordVm get() {
    // Every call asks each provider again, so sharing depends on that provider's scoping. The
    // argument order must match the ForgotPasswordVm constructor.
    return newInstance(localCiceroneHolderProvider.get(), generalCiceroneHolderProvider.get(), authServiceV2Provider.get());
  }

  public static ForgotPasswordVm_Factory create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider,
      Provider<GeneralCiceroneHolder> generalCiceroneHolderProvider,
      Provider<AuthServiceV2> authServiceV2Provider) {
    return new ForgotPasswordVm_Factory(localCiceroneHolderProvider, generalCiceroneHolderProvider, authServiceV2Provider);
  }

  /**
   * Lets callers build a ForgotPasswordVm from ready values without going through providers.
   */
  public static ForgotPasswordVm newInstance(LocalCiceroneHolder localCiceroneHolder,
      GeneralCiceroneHolder generalCiceroneHolder, AuthServiceV2 authServiceV2) {
    return new ForgotPasswordVm(localCiceroneHolder, generalCiceroneHolder, authServiceV2);
  }
}
