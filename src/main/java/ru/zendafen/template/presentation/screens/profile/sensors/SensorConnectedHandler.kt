/*
 * Redraws the sensor screen on each connected-flag change, ignoring the flag's value.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

class SensorConnectedHandler(private val fragment: SensorSettingsFragment) {
    suspend operator fun invoke(connected: Boolean) {
        fragment.renderSensorState()
    }
}
