package ru.renretro.cai.trails.presentation.screens.admin.userdetails;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AdminUserDetailsVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Boxes the primitive result, so callers get Boolean.TRUE.
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns one shared instance, created lazily through the holder class.
  public static AdminUserDetailsVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdminUserDetailsVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AdminUserDetailsVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminUserDetailsVm_HiltModules_KeyModule_ProvideFactory();
  }
}
