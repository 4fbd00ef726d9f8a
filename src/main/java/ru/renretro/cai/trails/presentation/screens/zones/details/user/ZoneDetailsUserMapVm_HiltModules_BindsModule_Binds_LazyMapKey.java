/*
 * Keeps ZoneDetailsUserMapVm referenced and records its full class name as the string key for its
 * ViewModel map binding.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details.user;

public final class ZoneDetailsUserMapVm_HiltModules_BindsModule_Binds_LazyMapKey {
  static ZoneDetailsUserMapVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.details.user.ZoneDetailsUserMapVm";
}
