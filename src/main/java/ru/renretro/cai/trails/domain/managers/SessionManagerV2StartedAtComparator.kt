/*
 * Compares startedAt as epoch seconds read at UTC, with the arguments swapped to reverse the
 * order; differences under a second compare equal.
 */
package ru.renretro.cai.trails.domain.managers

import java.time.ZoneOffset
import ru.renretro.cai.trails.data.api.v2.dto.SessionDto

// Newest sessions first
class SessionManagerV2StartedAtComparator<T> : Comparator<SessionDto> {

    override fun compare(a: SessionDto, b: SessionDto): Int = compareValues(
        b.startedAt.toEpochSecond(ZoneOffset.UTC),
        a.startedAt.toEpochSecond(ZoneOffset.UTC)
    )
}
