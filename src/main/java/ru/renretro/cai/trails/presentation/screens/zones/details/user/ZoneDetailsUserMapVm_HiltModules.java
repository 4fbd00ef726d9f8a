/*
 * Registers ZoneDetailsUserMapVm with Hilt's view model support. BindsModule puts the instance
 * into the ViewModel map, and KeyModule adds its class to the key set; both are keyed lazily by
 * class name.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details.user;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ZoneDetailsUserMapVm_HiltModules {
  private ZoneDetailsUserMapVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ZoneDetailsUserMapVm.class)
    public abstract ViewModel binds(ZoneDetailsUserMapVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ZoneDetailsUserMapVm.class)
    public static boolean provide() {
      // Only the key's presence in the key set is used; the constant true carries no information.
      return true;
    }
  }
}
