package ru.renretro.cai.trails.presentation.screens.zones.edit.details;

/**
 * Holds the class name used as the lazy class key for ZoneEditDetailsVm.
 */
public final class ZoneEditDetailsVm_HiltModules_KeyModule_Provide_LazyMapKey {
  // Referenced only so the key class is kept by the shrinker
  static ZoneEditDetailsVm keepFieldType;

  /**
   * Same string as the BindsModule key, so both entries refer to ZoneEditDetailsVm.
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.edit.details.ZoneEditDetailsVm";
}
