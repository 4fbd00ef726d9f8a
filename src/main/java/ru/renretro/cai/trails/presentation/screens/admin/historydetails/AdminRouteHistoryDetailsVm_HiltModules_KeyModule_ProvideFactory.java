package ru.renretro.cai.trails.presentation.screens.admin.historydetails;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AdminRouteHistoryDetailsVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Boxes the primitive result, so callers get Boolean.TRUE.
  @Override
  public Boolean get() {
    return provide();
  }

  // Every call returns the same instance. The holder class delays creating it until the first
  // call.
  public static AdminRouteHistoryDetailsVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdminRouteHistoryDetailsVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AdminRouteHistoryDetailsVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminRouteHistoryDetailsVm_HiltModules_KeyModule_ProvideFactory();
  }
}
