/*
 * Launches two coroutines in the receiver scope that refresh the fragment's walk-log UI whenever
 * the service's session-active flag or log-lines flow emits, ignoring the emitted values; both run
 * until the scope is cancelled.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.data.local.LocationTrackingService

fun CoroutineScope.subscribeLocationFlows(
    service: LocationTrackingService,
    fragment: SessionFragment,
) {
    launch {
        service.walkLogSessionActiveFlow.collectLatest {
            fragment.updateWalkLogUiFromService()
        }
    }
    launch {
        service.walkLogLinesFlow.collectLatest {
            fragment.updateWalkLogUiFromService()
        }
    }
}
