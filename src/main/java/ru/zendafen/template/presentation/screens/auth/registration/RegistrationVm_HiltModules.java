/*
 * Registers RegistrationVm with Hilt's view-model map through two Dagger modules. BindsModule maps
 * the RegistrationVm class key to the view model, typed as ViewModel. KeyModule adds the same key
 * to Hilt's key set.
 */
package ru.zendafen.template.presentation.screens.auth.registration;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RegistrationVm_HiltModules {
  /**
   * Private constructor; the outer class only groups the nested modules.
   */
  private RegistrationVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RegistrationVm.class)
    public abstract ViewModel binds(RegistrationVm viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RegistrationVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
