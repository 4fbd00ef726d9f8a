/*
 * Declares the hook a Hilt component implements to inject SensorSettingsFragment's fields.
 */
package ru.zendafen.template.presentation.screens.profile.sensors;

public interface SensorSettingsFragment_GeneratedInjector {

  void injectSensorSettingsFragment(SensorSettingsFragment sensorSettingsFragment);
}
