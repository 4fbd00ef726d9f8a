/*
 * Registers RouteReadinessVm with Hilt's view-model machinery through two Dagger modules keyed by
 * its class. KeyModule adds the class to the set of known view-model keys. BindsModule maps the
 * same key to the injected instance, so it can be created on request under the ViewModel type.
 */
package ru.renretro.cai.trails.presentation.screens.routes.readiness;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings("deprecation")
public final class RouteReadinessVm_HiltModules {
  private RouteReadinessVm_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RouteReadinessVm.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RouteReadinessVm.class)
    public abstract ViewModel binds(RouteReadinessVm vm);
  }
}
