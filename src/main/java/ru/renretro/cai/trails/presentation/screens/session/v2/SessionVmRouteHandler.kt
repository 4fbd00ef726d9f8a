/*
 * Stores a new route detail and rebuilds the displayed track from it, then schedules a segment
 * recalculation once both the route and the track are updated.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.renretro.cai.trails.data.api.v2.dto.RouteDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.isFreeWalk

class SessionVmRouteHandler(private val sessionVm: SessionVm) {
    suspend operator fun invoke(r: RouteDetailDto?) {
        sessionVm._routeFlow.value = r
        val session = sessionVm._sessionFlow.value
        // Free-walk sessions ignore the route's geometry and show the telemetry recorder's current
        // recorded track; a null session takes the parse branch instead.
        if (session != null && session.isFreeWalk) {
            sessionVm._trackFlow.value = sessionVm.telemetryRecorder.recordedTrackFlow.value
        } else {
            sessionVm._trackFlow.value =
                withContext(Dispatchers.Default) {
                    SessionVmRouteTrackParser(r).invoke(this)
                }
            // Monitoring receives the freshly parsed track, so it follows the same points that are
            // displayed.
            sessionVm.sessionMonitoringManager.updateRouteTrack(sessionVm._trackFlow.value)
        }
        sessionVm.scheduleRecalcSegment()
    }
}
