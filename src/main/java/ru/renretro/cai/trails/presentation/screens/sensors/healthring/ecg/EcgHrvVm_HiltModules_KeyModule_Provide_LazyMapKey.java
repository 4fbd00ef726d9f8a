/*
 * Holds EcgHrvVm's class name as the lazy map key for KeyModule.provide; keepFieldType holds a
 * typed reference to that class.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg;

public final class EcgHrvVm_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg.EcgHrvVm";

  static EcgHrvVm keepFieldType;
}
