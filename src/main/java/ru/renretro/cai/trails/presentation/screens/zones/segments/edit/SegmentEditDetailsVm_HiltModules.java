/*
 * Registers SegmentEditDetailsVm in Hilt's view model map through two Dagger modules. BindsModule
 * maps the class key to the view model itself. KeyModule records the same key in the key set.
 */
package ru.renretro.cai.trails.presentation.screens.zones.segments.edit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SegmentEditDetailsVm_HiltModules {
  private SegmentEditDetailsVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SegmentEditDetailsVm.class)
    public abstract ViewModel binds(SegmentEditDetailsVm vm);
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
    @LazyClassKey(SegmentEditDetailsVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
