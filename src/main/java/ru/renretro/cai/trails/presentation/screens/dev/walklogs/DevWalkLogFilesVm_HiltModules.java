/*
 * Registers DevWalkLogFilesVm with Hilt's view-model lookup through two Dagger modules.
 * BindsModule puts the view model into the HiltViewModelMap under a lazy class key. KeyModule adds
 * that same class key to the key set that Hilt reads.
 */
package ru.renretro.cai.trails.presentation.screens.dev.walklogs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DevWalkLogFilesVm_HiltModules {
  private DevWalkLogFilesVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only casts DevWalkLogFilesVm to ViewModel and adds no construction logic of its own.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(DevWalkLogFilesVm.class)
    public abstract ViewModel binds(DevWalkLogFilesVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key's presence in the key set is read; the returned true is a marker value.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(DevWalkLogFilesVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
