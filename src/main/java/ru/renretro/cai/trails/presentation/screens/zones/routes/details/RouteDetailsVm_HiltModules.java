/*
 * Registers RouteDetailsVm with Hilt's view-model map in two parts. BindsModule adds the instance,
 * typed as ViewModel, under a lazy class-name key, and KeyModule adds the constant true under the
 * same key to the key set that marks RouteDetailsVm as a Hilt view model.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RouteDetailsVm_HiltModules {
  private RouteDetailsVm_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RouteDetailsVm.class)
    public abstract ViewModel binds(RouteDetailsVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RouteDetailsVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
