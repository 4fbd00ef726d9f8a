/*
 * Registers HealthRingConnectVm for view-model lookup through two Dagger modules that use the same
 * lazy class key. BindsModule adds the view model to the HiltViewModelMap as a ViewModel.
 * KeyModule adds the same key to the matching key set. Both annotations must name the same class,
 * or the map entry and its key will not match.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HealthRingConnectVm_HiltModules {
  /**
   * The private constructor means the outer class cannot be instantiated; it only groups the two
   * modules.
   */
  private HealthRingConnectVm_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(HealthRingConnectVm.class)
    public abstract ViewModel binds(HealthRingConnectVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(HealthRingConnectVm.class)
    public static boolean provide() {
      // Does not matter what we return since it is only needed for IntoMap Provides.
      return true;
    }
  }
}
