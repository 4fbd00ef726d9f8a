/*
 * Feeds each sensor type from the view model to SensorTypeHandler, using one handler for the whole
 * collection rather than one per value.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SensorTypeCollector(private val fragment: SensorSettingsFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val sensorTypeFlow = fragment.vm.sensorTypeFlow
        sensorTypeFlow.collectLatest(SensorTypeHandler(fragment)::invoke)
    }
}
