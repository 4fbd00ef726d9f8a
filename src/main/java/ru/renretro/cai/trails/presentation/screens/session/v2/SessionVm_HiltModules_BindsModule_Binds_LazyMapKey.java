package ru.renretro.cai.trails.presentation.screens.session.v2;

// Holds the class name used as the lazy map key for SessionVm.
public final class SessionVm_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Typed field keeps the SessionVm class tied to this key holder.
   */
  static SessionVm keepFieldType;

  /**
   * The key is a plain string, so renaming or moving SessionVm requires this value to change with
   * it.
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.session.v2.SessionVm";
}
