/*
 * Registers ActiveRouteMapVm in Hilt's view model map with two Dagger modules. BindsModule binds
 * the view model as a ViewModel under its class key, and KeyModule adds that same class key to the
 * key set with a true value.
 */
package ru.renretro.cai.trails.presentation.screens.route.active.map;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActiveRouteMapVm_HiltModules {
  /**
   * The private constructor limits this class to nesting the modules.
   */
  private ActiveRouteMapVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ActiveRouteMapVm.class)
    public abstract ViewModel binds(ActiveRouteMapVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ActiveRouteMapVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
