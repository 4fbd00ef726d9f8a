/*
 * Stores a new checkpoint list in the view model, then schedules segment recalculation so it works
 * from the updated list.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto

internal class CheckpointsUpdateHandler(
    private val vm: SessionVm,
) {
    suspend operator fun invoke(list: List<RouteCheckpointDto>) {
        vm._checkpointsFlow.value = list
        vm.scheduleRecalcSegment()
    }
}
