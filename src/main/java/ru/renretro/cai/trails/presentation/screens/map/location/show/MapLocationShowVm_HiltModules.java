/*
 * Registers MapLocationShowVm with Hilt's view model lookup. BindsModule puts the view model into
 * the ViewModel map under its class key. KeyModule adds the same class key, mapped to true, to the
 * key set that lists the view models Hilt can inject.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.show;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MapLocationShowVm_HiltModules {
  private MapLocationShowVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(MapLocationShowVm.class)
    public abstract ViewModel binds(MapLocationShowVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(MapLocationShowVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
