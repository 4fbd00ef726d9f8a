/*
 * Records MapLocationShowVm's fully qualified class name as the string key for BindsModule's lazy
 * class map entry.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.show;

public final class MapLocationShowVm_HiltModules_BindsModule_Binds_LazyMapKey {
  static MapLocationShowVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.map.location.show.MapLocationShowVm";
}
