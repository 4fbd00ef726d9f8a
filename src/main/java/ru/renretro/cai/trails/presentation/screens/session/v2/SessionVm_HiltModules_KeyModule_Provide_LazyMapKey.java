package ru.renretro.cai.trails.presentation.screens.session.v2;

// Holds the class name used as the lazy map key for SessionVm.
public final class SessionVm_HiltModules_KeyModule_Provide_LazyMapKey {
  static SessionVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.session.v2.SessionVm";
}
