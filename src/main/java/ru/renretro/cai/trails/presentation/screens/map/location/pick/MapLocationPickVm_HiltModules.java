/*
 * Registers MapLocationPickVm with Hilt's view model lookup. BindsModule puts the view model into
 * the ViewModel map under its class key. KeyModule adds the same class key, mapped to true, to the
 * key set that lists the view models Hilt can inject.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.pick;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MapLocationPickVm_HiltModules {
  private MapLocationPickVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(MapLocationPickVm.class)
    public abstract ViewModel binds(MapLocationPickVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(MapLocationPickVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
