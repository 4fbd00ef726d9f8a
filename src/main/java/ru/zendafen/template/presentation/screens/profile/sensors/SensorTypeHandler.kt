/*
 * Redraws the sensor screen when the sensor type changes, without consulting the type argument.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import ru.renretro.cai.trails.sensors.core.SensorType

class SensorTypeHandler(private val fragment: SensorSettingsFragment) {
    suspend operator fun invoke(type: SensorType) {
        fragment.renderSensorState()
    }
}
