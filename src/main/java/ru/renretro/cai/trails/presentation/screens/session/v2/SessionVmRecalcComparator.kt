/*
 * Sorts route checkpoints by ascending checkpointNumber, the same ordering as
 * SessionVmCheckpointComparator in this package.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto

class SessionVmRecalcComparator : Comparator<RouteCheckpointDto> {
    override fun compare(a: RouteCheckpointDto, b: RouteCheckpointDto): Int =
        compareValues(a.checkpointNumber, b.checkpointNumber)
}
