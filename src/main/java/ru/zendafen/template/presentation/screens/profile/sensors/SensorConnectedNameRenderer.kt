/*
 * Turns each connected-sensor name emission into a call to the fragment's renderSensorState.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

internal class SensorConnectedNameRenderer(
    private val fragment: SensorSettingsFragment
) : suspend (String) -> Unit {

    override suspend operator fun invoke(name: String) {
        fragment.renderSensorState()
    }
}
