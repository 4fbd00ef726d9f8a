package ru.renretro.cai.trails.presentation.screens.zones.edit;

/**
 * Holds the class name used as the lazy class key for ZoneEditVm.
 */
public final class ZoneEditVm_HiltModules_KeyModule_Provide_LazyMapKey {
  // Referenced only so the key class is kept by the shrinker
  static ZoneEditVm keepFieldType;

  /**
   * Mirrors the BindsModule key string, so both entries line up on ZoneEditVm.
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.edit.ZoneEditVm";
}
