package ru.renretro.cai.trails.presentation.screens.admin.userdetails;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AdminUserDetailsVm_HiltModules {
  private AdminUserDetailsVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModel map under a class-name key, loaded only on lookup.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(AdminUserDetailsVm.class)
    public abstract ViewModel binds(AdminUserDetailsVm viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the matching key to the flag map. The value is always true; only the key's presence
     * counts.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(AdminUserDetailsVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
