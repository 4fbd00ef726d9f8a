/*
 * Holds the class name that SensorSettingsVm's key-set entry is keyed by, so the class itself need
 * not be loaded.
 */
package ru.zendafen.template.presentation.screens.profile.sensors;

public final class SensorSettingsVm_HiltModules_KeyModule_Provide_LazyMapKey {
  static SensorSettingsVm keepFieldType;

  public static String lazyClassKeyName = "ru.zendafen.template.presentation.screens.profile.sensors.SensorSettingsVm";
}
