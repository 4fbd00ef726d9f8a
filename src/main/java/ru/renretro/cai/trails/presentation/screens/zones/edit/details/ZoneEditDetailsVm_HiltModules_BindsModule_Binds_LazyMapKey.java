package ru.renretro.cai.trails.presentation.screens.zones.edit.details;

/**
 * Holds the class name used as the lazy class key for ZoneEditDetailsVm.
 */
public final class ZoneEditDetailsVm_HiltModules_BindsModule_Binds_LazyMapKey {
  // Referenced only so the key class is kept by the shrinker
  static ZoneEditDetailsVm keepFieldType;

  /**
   * Must equal ZoneEditDetailsVm's fully qualified name, because the key is matched by string.
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.edit.details.ZoneEditDetailsVm";
}
