/*
 * Keeps the start and stop walk-log buttons in step with the service's session-active flow, so
 * exactly one of them is visible.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import android.view.View

import kotlinx.coroutines.flow.collectLatest

import ru.renretro.cai.trails.data.local.LocationTrackingService

internal class WalkLogSessionCollector(
    private val service: LocationTrackingService,
    private val fragment: LocationTestFragment,
) {
    suspend fun collect() {
        // Both visibilities are set on every emission. For example, true hides Start and shows
        // Stop, and false does the reverse.
        service.walkLogSessionActiveFlow.collectLatest { isActiveWalkLogSession ->
            fragment.binding.btnStartWalkLog.visibility =
                if (isActiveWalkLogSession) View.GONE else View.VISIBLE
            fragment.binding.btnStopWalkLog.visibility =
                if (isActiveWalkLogSession) View.VISIBLE else View.GONE
        }
    }
}
