/*
 * Registers UserRoutesHistoryVm with Hilt's view-model multibinding through two Dagger modules.
 * BindsModule puts the instance into the view-model map, and KeyModule adds the class key to a
 * separate key set.
 */
package ru.renretro.cai.trails.presentation.screens.history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserRoutesHistoryVm_HiltModules {
  private UserRoutesHistoryVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the injected instance, unchanged, into the map under this class's lazy key.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(UserRoutesHistoryVm.class)
    public abstract ViewModel binds(UserRoutesHistoryVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value is only a presence marker; the key alone lists the class.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(UserRoutesHistoryVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
