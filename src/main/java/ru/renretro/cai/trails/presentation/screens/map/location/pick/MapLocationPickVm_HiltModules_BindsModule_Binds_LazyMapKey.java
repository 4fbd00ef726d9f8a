/*
 * Records MapLocationPickVm's fully qualified class name as the string key for BindsModule's lazy
 * class map entry.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.pick;

public final class MapLocationPickVm_HiltModules_BindsModule_Binds_LazyMapKey {
  static MapLocationPickVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.map.location.pick.MapLocationPickVm";
}
