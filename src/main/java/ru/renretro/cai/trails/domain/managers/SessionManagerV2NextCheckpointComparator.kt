/*
 * Orders route checkpoints by ascending checkpointNumber, so sorting puts the lowest number first.
 */
package ru.renretro.cai.trails.domain.managers

import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto

class SessionManagerV2NextCheckpointComparator<T> : Comparator<RouteCheckpointDto> {

    override fun compare(a: RouteCheckpointDto, b: RouteCheckpointDto): Int = compareValues(
        a.checkpointNumber,
        b.checkpointNumber
    )
}
