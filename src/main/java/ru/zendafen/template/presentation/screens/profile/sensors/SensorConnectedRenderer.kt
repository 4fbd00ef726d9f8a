/*
 * Turns each connected-flag emission into a renderSensorState call, and the flag itself is unused.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

internal class SensorConnectedRenderer(
    private val fragment: SensorSettingsFragment
) : suspend (Boolean) -> Unit {

    override suspend operator fun invoke(connected: Boolean) {
        fragment.renderSensorState()
    }
}
