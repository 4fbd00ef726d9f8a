/*
 * Registers ActiveRouteVm with Hilt's view model map through two Dagger modules. BindsModule binds
 * the view model under its class key, and KeyModule records that key in the key set with a true
 * marker.
 */
package ru.renretro.cai.trails.presentation.screens.route.active;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActiveRouteVm_HiltModules {
  /**
   * The private constructor limits this class to grouping the modules.
   */
  private ActiveRouteVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ActiveRouteVm.class)
    public abstract ViewModel binds(ActiveRouteVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ActiveRouteVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
