/*
 * Registers ZoneRoutesVm with Hilt's view-model map in two parts. BindsModule adds the instance,
 * typed as ViewModel, under a lazy class-name key, and KeyModule adds the constant true under the
 * same key to the key set that marks the class as a Hilt view model.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ZoneRoutesVm_HiltModules {
  private ZoneRoutesVm_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ZoneRoutesVm.class)
    public abstract ViewModel binds(ZoneRoutesVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ZoneRoutesVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
