package ru.renretro.cai.trails.presentation.screens.admin.historydetails;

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
public final class AdminRouteHistoryDetailsVm_HiltModules {
  private AdminRouteHistoryDetailsVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModel map, keyed by class name so the class itself is
     * loaded only when looked up.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(AdminRouteHistoryDetailsVm.class)
    public abstract ViewModel binds(AdminRouteHistoryDetailsVm viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Registers the same class key in a map of flags. The value is always true; only the key's
     * presence matters.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(AdminRouteHistoryDetailsVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
