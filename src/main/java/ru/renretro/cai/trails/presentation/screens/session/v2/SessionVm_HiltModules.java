/*
 * Registers SessionVm in Hilt's view-model map: BindsModule binds it as a ViewModel under a lazy
 * class key, and KeyModule adds the same key, mapped to true, to the key set. Both use
 * SessionVm.class, so the two keys must stay in step.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SessionVm_HiltModules {
  private SessionVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SessionVm.class)
    public abstract ViewModel binds(SessionVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SessionVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
