/*
 * Registers ZoneEditDetailsVm in Hilt's view-model maps with two Dagger modules. KeyModule adds a
 * true flag under the ZoneEditDetailsVm class key to the key-set map. BindsModule maps the same
 * class key to the injected ZoneEditDetailsVm typed as ViewModel. Both entries must share that
 * key.
 */
package ru.renretro.cai.trails.presentation.screens.zones.edit.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ZoneEditDetailsVm_HiltModules {
  private ZoneEditDetailsVm_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ZoneEditDetailsVm.class)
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
    @LazyClassKey(ZoneEditDetailsVm.class)
    public abstract ViewModel binds(ZoneEditDetailsVm vm);
  }
}
