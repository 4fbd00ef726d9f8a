/*
 * Lets each health-status emission trigger the fragment's renderSensorState.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import ru.renretro.cai.trails.sensors.core.HealthStatus

internal class HealthStatusRenderer(
    private val fragment: SensorSettingsFragment
) : suspend (HealthStatus) -> Unit {

    override suspend operator fun invoke(status: HealthStatus) {
        // The status argument is ignored.
        fragment.renderSensorState()
    }
}
