/*
 * Orders route checkpoints by ascending checkpoint number.
 */
package ru.renretro.cai.trails.domain.managers

import kotlin.comparisons.compareValues
import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto

class CheckpointNumberComparator : Comparator<RouteCheckpointDto> {
    /**
     * Equal numbers compare as zero, so a stable sort keeps those checkpoints in their current
     * relative order.
     */
    override fun compare(o1: RouteCheckpointDto, o2: RouteCheckpointDto): Int =
        compareValues(o1.checkpointNumber, o2.checkpointNumber)
}
