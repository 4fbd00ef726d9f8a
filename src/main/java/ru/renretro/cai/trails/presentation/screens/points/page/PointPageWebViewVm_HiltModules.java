/*
 * Registers PointPageWebViewVm with Hilt's view model map through two Dagger modules. BindsModule
 * binds the view model as a ViewModel under its class key, and KeyModule adds the same class key
 * to the key set with a true marker value.
 */
package ru.renretro.cai.trails.presentation.screens.points.page;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PointPageWebViewVm_HiltModules {
  /**
   * The private constructor keeps this container class from being instantiated.
   */
  private PointPageWebViewVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PointPageWebViewVm.class)
    public abstract ViewModel binds(PointPageWebViewVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PointPageWebViewVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
