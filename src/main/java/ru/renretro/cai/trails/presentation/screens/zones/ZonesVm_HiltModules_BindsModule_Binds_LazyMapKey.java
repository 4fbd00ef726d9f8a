package ru.renretro.cai.trails.presentation.screens.zones;

// Holds the class name used as the lazy map key for ZonesVm.
public final class ZonesVm_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Typed field keeps the ZonesVm class tied to this key holder.
   */
  static ZonesVm keepFieldType;

  /**
   * The key is a plain string, so renaming or moving ZonesVm requires this value to change with
   * it.
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.ZonesVm";
}
