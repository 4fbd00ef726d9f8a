package ru.renretro.cai.trails.presentation.screens.zones.details.user;

/**
 * Holds the class name used as the lazy class key for ZoneDetailsUserVm.
 */
public final class ZoneDetailsUserVm_HiltModules_KeyModule_Provide_LazyMapKey {
  // Referenced only so the key class is kept by the shrinker
  static ZoneDetailsUserVm keepFieldType;

  /**
   * Same string as the BindsModule key, so both map entries resolve to one view model class.
   */
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.details.user.ZoneDetailsUserVm";
}
