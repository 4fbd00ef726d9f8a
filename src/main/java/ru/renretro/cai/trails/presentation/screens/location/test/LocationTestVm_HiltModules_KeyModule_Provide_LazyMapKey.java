/*
 * Records LocationTestVm's fully qualified class name as the string key for KeyModule's lazy
 * key-set entry.
 */
package ru.renretro.cai.trails.presentation.screens.location.test;

public final class LocationTestVm_HiltModules_KeyModule_Provide_LazyMapKey {
  static LocationTestVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.location.test.LocationTestVm";
}
