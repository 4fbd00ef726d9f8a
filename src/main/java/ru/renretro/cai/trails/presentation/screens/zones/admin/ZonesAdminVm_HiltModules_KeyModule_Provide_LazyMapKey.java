/*
 * Names ZonesAdminVm as the string key of its key-set entry and keeps the class referenced.
 */
package ru.renretro.cai.trails.presentation.screens.zones.admin;

public final class ZonesAdminVm_HiltModules_KeyModule_Provide_LazyMapKey {
  static ZonesAdminVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.zones.admin.ZonesAdminVm";
}
