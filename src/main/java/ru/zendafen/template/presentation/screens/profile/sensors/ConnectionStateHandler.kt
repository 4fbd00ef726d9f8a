/*
 * Redraws the sensor screen whenever the connection state changes, without reading the passed
 * state.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import ru.renretro.cai.trails.sensors.core.SensorConnectionState

class ConnectionStateHandler(private val fragment: SensorSettingsFragment) {
    suspend operator fun invoke(state: SensorConnectionState) {
        fragment.renderSensorState()
    }
}
