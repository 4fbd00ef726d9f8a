/*
 * Registers ZonesVm in Hilt's view-model map: BindsModule binds it as a ViewModel under a lazy
 * class key, and KeyModule adds the same key, mapped to true, to the key set. Both use
 * ZonesVm.class, so the keys must stay in step.
 */
package ru.renretro.cai.trails.presentation.screens.zones;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ZonesVm_HiltModules {
  private ZonesVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ZonesVm.class)
    public abstract ViewModel binds(ZonesVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ZonesVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
