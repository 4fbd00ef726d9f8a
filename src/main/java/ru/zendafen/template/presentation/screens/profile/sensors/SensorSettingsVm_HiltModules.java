/*
 * Registers SensorSettingsVm with Hilt's view-model lookup through two entries keyed by the same
 * class. BindsModule maps that class to the view model itself, exposed as a ViewModel. KeyModule
 * adds a true flag to the key set Hilt consults to decide which classes it may create this way.
 */
package ru.zendafen.template.presentation.screens.profile.sensors;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SensorSettingsVm_HiltModules {
  /**
   * Private and empty, because the class only groups the two nested modules.
   */
  private SensorSettingsVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SensorSettingsVm.class)
    public abstract ViewModel binds(SensorSettingsVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SensorSettingsVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
