/*
 * Registers PointDetailsVm with Hilt's view model lookup through two Dagger modules. BindsModule
 * puts the view model into the ViewModel map under its class key. KeyModule adds the same class
 * key to the key set with the value true, so both entries must name the same class.
 */
package ru.renretro.cai.trails.presentation.screens.zones.point.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PointDetailsVm_HiltModules {
  /**
   * Private constructor, because the outer class only groups the two modules.
   */
  private PointDetailsVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PointDetailsVm.class)
    public abstract ViewModel binds(PointDetailsVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PointDetailsVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
