package ru.renretro.cai.trails.presentation.screens.admin.users;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AdminUsersVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Boxes the primitive result, so callers get Boolean.TRUE.
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns one shared instance, created lazily through the holder class.
  public static AdminUsersVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdminUsersVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AdminUsersVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminUsersVm_HiltModules_KeyModule_ProvideFactory();
  }
}
