/*
 * Registers LoginVm in Hilt's ViewModel maps through two Dagger modules keyed by the LoginVm
 * class. KeyModule adds the class to the key set, and BindsModule maps the same key to the LoginVm
 * instance as a ViewModel.
 */
package ru.zendafen.template.presentation.screens.auth.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginVm_HiltModules {
  private LoginVm_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(LoginVm.class)
    public static boolean provide() {
      // The value itself carries nothing; only the key's presence in the set matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(LoginVm.class)
    public abstract ViewModel binds(LoginVm vm);
  }
}
