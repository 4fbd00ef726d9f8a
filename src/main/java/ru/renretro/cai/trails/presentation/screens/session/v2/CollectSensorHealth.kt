/*
 * Redraws the sensor summary on each health-status emission, ignoring the emitted value.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

suspend fun SessionFragment.collectSensorHealth() {
    vm.sensorHealthStatusFlow.collectLatest { renderSensorSummary() }
}
