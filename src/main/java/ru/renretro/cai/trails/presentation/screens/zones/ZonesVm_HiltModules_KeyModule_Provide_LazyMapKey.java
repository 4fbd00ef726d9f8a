package ru.renretro.cai.trails.presentation.screens.zones;

// Holds the class name used as the lazy map key for ZonesVm.
public final class ZonesVm_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Typed field keeps the ZonesVm class tied to this key holder.
   */
  static ZonesVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.ZonesVm";
}
