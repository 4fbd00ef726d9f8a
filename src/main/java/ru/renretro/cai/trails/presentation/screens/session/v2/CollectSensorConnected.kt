/*
 * Redraws the sensor summary on each sensor-connected emission, ignoring the emitted value.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

suspend fun SessionFragment.collectSensorConnected() {
    vm.sensorConnectedFlow.collectLatest { renderSensorSummary() }
}
