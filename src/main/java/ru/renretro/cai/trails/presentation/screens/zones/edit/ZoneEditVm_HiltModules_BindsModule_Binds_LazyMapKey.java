package ru.renretro.cai.trails.presentation.screens.zones.edit;

/**
 * Holds the class name used as the lazy class key for ZoneEditVm.
 */
public final class ZoneEditVm_HiltModules_BindsModule_Binds_LazyMapKey {
  // Referenced only so the key class is kept by the shrinker
  static ZoneEditVm keepFieldType;

  /**
   * Must stay equal to ZoneEditVm's fully qualified name, since lookups match this string.
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.edit.ZoneEditVm";
}
