/*
 * Forwards each connected sensor name, null included, to SensorConnectedNameHandler, and suspends
 * until the flow ends or its coroutine is cancelled.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SensorConnectedNameCollector(private val fragment: SensorSettingsFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val sensorConnectedNameFlow = fragment.vm.sensorConnectedNameFlow
        sensorConnectedNameFlow.collectLatest(SensorConnectedNameHandler(fragment)::invoke)
    }
}
