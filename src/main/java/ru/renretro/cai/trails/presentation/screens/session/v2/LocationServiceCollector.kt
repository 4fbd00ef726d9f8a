/*
 * Starts two coroutines in the given scope that refresh the fragment's walk log UI whenever the
 * service's session-active flow or its log lines flow emits.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.data.local.LocationTrackingService

private class LocationServiceCollector(
    private val service: LocationTrackingService,
    private val fragment: SessionFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns right after launching; both collectors keep running until the scope is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            service.walkLogSessionActiveFlow.collectLatest {
                fragment.updateWalkLogUiFromService()
            }
        }
        scope.launch {
            service.walkLogLinesFlow.collectLatest {
                fragment.updateWalkLogUiFromService()
            }
        }
    }
}
