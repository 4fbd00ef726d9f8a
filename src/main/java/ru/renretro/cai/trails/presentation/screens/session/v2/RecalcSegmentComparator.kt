/*
 * Sorts route checkpoints in ascending checkpointNumber order via compareValues, so checkpoints
 * with equal numbers compare as 0.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto

class RecalcSegmentComparator<T : Comparable<T>?> : Comparator<RouteCheckpointDto> {
    override fun compare(a: RouteCheckpointDto, b: RouteCheckpointDto): Int =
        compareValues(a.checkpointNumber, b.checkpointNumber)
}
