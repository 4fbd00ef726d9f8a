/*
 * Registers ParkLandingVm with Hilt's view model lookup. BindsModule puts the instance into the
 * map of ViewModel bindings, and KeyModule adds its class to the key set. Both entries must carry
 * the same LazyClassKey.
 */
package ru.renretro.cai.trails.presentation.screens.park;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ParkLandingVm_HiltModules {
  private ParkLandingVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(
        ParkLandingVm.class
    )
    public abstract ViewModel binds(ParkLandingVm parkLandingVm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(
        ParkLandingVm.class
    )
    public static boolean provide() {
      // Only the key matters in the key set, so the value is a constant true.
      return true;
    }
  }
}
