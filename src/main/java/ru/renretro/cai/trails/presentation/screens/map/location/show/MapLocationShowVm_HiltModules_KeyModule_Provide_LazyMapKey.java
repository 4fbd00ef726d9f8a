/*
 * Records MapLocationShowVm's fully qualified class name as the string key for KeyModule's lazy
 * key-set entry.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.show;

public final class MapLocationShowVm_HiltModules_KeyModule_Provide_LazyMapKey {
  static MapLocationShowVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.map.location.show.MapLocationShowVm";
}
