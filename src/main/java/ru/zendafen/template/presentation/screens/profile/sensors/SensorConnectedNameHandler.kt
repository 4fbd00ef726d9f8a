/*
 * Redraws the sensor screen on each name change, null included, without reading the name.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

class SensorConnectedNameHandler(private val fragment: SensorSettingsFragment) {
    suspend operator fun invoke(name: String?) {
        fragment.renderSensorState()
    }
}
