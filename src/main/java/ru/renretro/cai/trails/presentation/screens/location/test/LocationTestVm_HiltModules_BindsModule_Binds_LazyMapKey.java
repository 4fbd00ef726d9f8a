/*
 * Records LocationTestVm's fully qualified class name as the string key for BindsModule's lazy
 * class map entry.
 */
package ru.renretro.cai.trails.presentation.screens.location.test;

public final class LocationTestVm_HiltModules_BindsModule_Binds_LazyMapKey {
  static LocationTestVm keepFieldType;

  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.location.test.LocationTestVm";
}
