/*
 * Registers CreateInstanceDialogVm with Hilt's view model lookup through two Dagger modules keyed
 * by the view model class: KeyModule adds the class to the key set, and BindsModule maps the same
 * key to the instance as a ViewModel.
 */
package ru.zendafen.template.presentation.dialogs.create;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateInstanceDialogVm_HiltModules {
  private CreateInstanceDialogVm_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(
        CreateInstanceDialogVm.class
    )
    public static boolean provide() {
      // Only the key matters for the key set; the constant boolean value carries no information.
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
    @LazyClassKey(
        CreateInstanceDialogVm.class
    )
    public abstract ViewModel binds(CreateInstanceDialogVm viewModel);
  }
}
