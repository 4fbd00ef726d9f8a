package ru.renretro.cai.trails.data.repos

import ru.renretro.cai.trails.domain.models.UserRouteHistoryGroup

/**
 * Orders history groups by date, newest first.
 */
internal class GetUserRouteHistoryGroupedDateComparator : Comparator<UserRouteHistoryGroup> {
    /**
     * Swapped arguments sort groups descending by date; null dates sort last.
     */
    override fun compare(a: UserRouteHistoryGroup, b: UserRouteHistoryGroup): Int =
        compareValues(b.date, a.date)
}
