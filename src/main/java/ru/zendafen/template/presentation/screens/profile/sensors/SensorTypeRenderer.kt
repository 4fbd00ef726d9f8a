/*
 * Turns each sensor-type emission into a call to the fragment's renderSensorState.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import ru.renretro.cai.trails.sensors.core.SensorType

internal class SensorTypeRenderer(
    private val fragment: SensorSettingsFragment
) : suspend (SensorType) -> Unit {

    override suspend operator fun invoke(type: SensorType) {
        // The type argument is not read.
        fragment.renderSensorState()
    }
}
