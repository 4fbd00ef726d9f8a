package ru.renretro.cai.trails.presentation.screens.zones.details.user;

/**
 * Holds the class name used as the lazy class key for ZoneDetailsUserVm.
 */
public final class ZoneDetailsUserVm_HiltModules_BindsModule_Binds_LazyMapKey {
  // Referenced only so the key class is kept by the shrinker
  static ZoneDetailsUserVm keepFieldType;

  /**
   * Must equal ZoneDetailsUserVm's fully qualified name, because the map key is matched by this
   * string.
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.details.user.ZoneDetailsUserVm";
}
