/*
 * Orders sessions newest first by start time.
 */
package ru.renretro.cai.trails.domain.managers

import java.time.ZoneOffset
import kotlin.comparisons.compareValues
import ru.renretro.cai.trails.data.api.v2.dto.SessionDto

class SessionStartedAtComparator : Comparator<SessionDto> {
    /**
     * The arguments are swapped to reverse the order. Times are cut to whole epoch seconds, so two
     * starts within the same second compare as equal.
     */
    override fun compare(o1: SessionDto, o2: SessionDto): Int =
        compareValues(o2.startedAt.toEpochSecond(ZoneOffset.UTC), o1.startedAt.toEpochSecond(ZoneOffset.UTC))
}
