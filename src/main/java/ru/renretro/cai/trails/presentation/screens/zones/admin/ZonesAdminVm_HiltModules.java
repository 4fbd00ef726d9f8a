/*
 * Registers ZonesAdminVm with Hilt's view model support through two Dagger modules. One binds the
 * view model into the ViewModel map, and the other adds its class key to the key set.
 */
package ru.renretro.cai.trails.presentation.screens.zones.admin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ZonesAdminVm_HiltModules {
  private ZonesAdminVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ZonesAdminVm.class)
    public abstract ViewModel binds(ZonesAdminVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ZonesAdminVm.class)
    public static boolean provide() {
      // Only the key's presence in the key set matters; the value is always true.
      return true;
    }
  }
}
