/*
 * Redraws the monitoring controls for every monitoring state the view model emits.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

suspend fun SessionFragment.observeMonitoringState() {
    vm.monitoringStateFlow.collectLatest(::renderMonitoringControls)
}
