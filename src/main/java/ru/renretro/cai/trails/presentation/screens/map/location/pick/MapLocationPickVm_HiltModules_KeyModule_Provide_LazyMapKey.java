/*
 * Records MapLocationPickVm's fully qualified class name as the string key for KeyModule's lazy
 * key-set entry.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.pick;

public final class MapLocationPickVm_HiltModules_KeyModule_Provide_LazyMapKey {
  static MapLocationPickVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.map.location.pick.MapLocationPickVm";
}
