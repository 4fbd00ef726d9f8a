/*
 * Registers ZoneDetailsUserVm with Hilt's view model support through two Dagger modules. One binds
 * the instance into the ViewModel map, and the other adds its class to the key set.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details.user;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ZoneDetailsUserVm_HiltModules {
  private ZoneDetailsUserVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ZoneDetailsUserVm.class)
    public abstract ViewModel binds(ZoneDetailsUserVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ZoneDetailsUserVm.class)
    public static boolean provide() {
      // Only the key's presence matters in the key set, so this value is always true.
      return true;
    }
  }
}
