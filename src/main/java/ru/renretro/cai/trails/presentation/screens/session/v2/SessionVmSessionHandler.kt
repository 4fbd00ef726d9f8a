/*
 * Stores a new session and reshapes dependent state: a null session stops all monitoring and
 * empties the track, a free-walk session copies the recorded track, and any other session empties
 * _zonePoisFlow. Every case then schedules a segment recalculation.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import ru.renretro.cai.trails.data.api.v2.dto.SessionDto
import ru.renretro.cai.trails.data.api.v2.dto.isFreeWalk

class SessionVmSessionHandler(private val sessionVm: SessionVm) {
    suspend operator fun invoke(s: SessionDto?) {
        sessionVm._sessionFlow.value = s
        if (s == null) {
            sessionVm.sessionMonitoringManager.stopAll()
            sessionVm._trackFlow.value = emptyList()
            sessionVm.ensureZonePoisLoaded()
        } else if (s.isFreeWalk) {
            sessionVm.ensureZonePoisLoaded()
            sessionVm._trackFlow.value = sessionVm.telemetryRecorder.recordedTrackFlow.value
        } else {
            sessionVm._zonePoisFlow.value = emptyList()
        }
        sessionVm.scheduleRecalcSegment()
    }
}
