/*
 * Redraws the sensor summary on each connected-name emission, ignoring the emitted value.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

suspend fun SessionFragment.collectSensorConnectedName() {
    vm.sensorConnectedNameFlow.collectLatest { renderSensorSummary() }
}
