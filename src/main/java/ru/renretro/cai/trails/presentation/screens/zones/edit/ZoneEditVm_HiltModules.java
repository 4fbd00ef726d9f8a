/*
 * Registers ZoneEditVm in Hilt's view-model maps through two Dagger modules. KeyModule puts a true
 * flag under the ZoneEditVm class key into the key-set map, and BindsModule binds ZoneEditVm as a
 * ViewModel under that same key. Both entries use one class key, so they point to the same view
 * model.
 */
package ru.renretro.cai.trails.presentation.screens.zones.edit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ZoneEditVm_HiltModules {
  private ZoneEditVm_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ZoneEditVm.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ZoneEditVm.class)
    public abstract ViewModel binds(ZoneEditVm vm);
  }
}
