/*
 * Records ParkLandingVm's full class name for the KeyModule lazy class key; keepFieldType keeps
 * the class referenced.
 */
package ru.renretro.cai.trails.presentation.screens.park;

public final class ParkLandingVm_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.park.ParkLandingVm";

  static ParkLandingVm keepFieldType;
}
