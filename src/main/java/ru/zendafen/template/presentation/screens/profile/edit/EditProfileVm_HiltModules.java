/*
 * Registers EditProfileVm with Hilt's view-model lookup through two entries keyed by the same
 * class. BindsModule maps that class to the view model, exposed as a ViewModel. KeyModule puts a
 * true flag into the key set Hilt checks to decide which classes it may create this way.
 */
package ru.zendafen.template.presentation.screens.profile.edit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditProfileVm_HiltModules {
  /**
   * Private and empty, because the class only groups the two nested modules.
   */
  private EditProfileVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(EditProfileVm.class)
    public abstract ViewModel binds(EditProfileVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(EditProfileVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
