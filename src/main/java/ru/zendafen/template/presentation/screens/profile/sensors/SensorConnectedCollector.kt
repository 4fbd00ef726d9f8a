/*
 * Passes each sensor-connected flag from the view model to SensorConnectedHandler, and
 * collectLatest cancels a still-running handler call once a newer value arrives.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SensorConnectedCollector(private val fragment: SensorSettingsFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val sensorConnectedFlow = fragment.vm.sensorConnectedFlow
        sensorConnectedFlow.collectLatest(SensorConnectedHandler(fragment)::invoke)
    }
}
