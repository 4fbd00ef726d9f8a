/*
 * Registers RouteDetailsEditVm in Hilt's view model map through two Dagger modules. BindsModule
 * maps the class key to the view model itself. KeyModule records the same key in the key set.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details.edit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RouteDetailsEditVm_HiltModules {
  private RouteDetailsEditVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RouteDetailsEditVm.class)
    public abstract ViewModel binds(RouteDetailsEditVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value only marks membership; the class key is what carries the information.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RouteDetailsEditVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
