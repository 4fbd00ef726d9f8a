/*
 * Orders route checkpoints by ascending checkpointNumber; equal numbers compare as 0, so a stable
 * sort keeps their input order.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto

class SessionVmCheckpointComparator : Comparator<RouteCheckpointDto> {
    override fun compare(a: RouteCheckpointDto, b: RouteCheckpointDto): Int =
        compareValues(a.checkpointNumber, b.checkpointNumber)
}
