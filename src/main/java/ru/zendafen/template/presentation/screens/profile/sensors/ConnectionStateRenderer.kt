/*
 * Lets each connection-state emission trigger the fragment's renderSensorState, so it can serve as
 * a flow collector.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import ru.renretro.cai.trails.sensors.core.SensorConnectionState

internal class ConnectionStateRenderer(
    private val fragment: SensorSettingsFragment
) : suspend (SensorConnectionState) -> Unit {

    override suspend operator fun invoke(state: SensorConnectionState) {
        // The state value itself goes unused here.
        fragment.renderSensorState()
    }
}
