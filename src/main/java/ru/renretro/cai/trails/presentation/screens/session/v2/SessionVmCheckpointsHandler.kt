/*
 * Stores incoming checkpoints in the view model's checkpoint flow, then schedules a segment
 * recalculation, after the write so that the recalculation can see them.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto

class SessionVmCheckpointsHandler(private val sessionVm: SessionVm) {
    suspend operator fun invoke(cps: List<RouteCheckpointDto>) {
        sessionVm._checkpointsFlow.value = cps
        sessionVm.scheduleRecalcSegment()
    }
}
