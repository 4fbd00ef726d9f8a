/*
 * Registers ZoneDetailsVm with Hilt's view model support through two Dagger modules. One binds the
 * instance into the ViewModel map, and the other adds its class to the key set.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ZoneDetailsVm_HiltModules {
  private ZoneDetailsVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ZoneDetailsVm.class)
    public abstract ViewModel binds(ZoneDetailsVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ZoneDetailsVm.class)
    public static boolean provide() {
      // The key set uses only keys, so this value is always true and carries no meaning.
      return true;
    }
  }
}
