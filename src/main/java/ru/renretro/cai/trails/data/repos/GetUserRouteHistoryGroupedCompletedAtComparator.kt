package ru.renretro.cai.trails.data.repos

import ru.renretro.cai.trails.domain.models.UserRouteHistory

/**
 * Orders history entries by completion time, newest first.
 */
internal class GetUserRouteHistoryGroupedCompletedAtComparator : Comparator<UserRouteHistory> {
    /**
     * Arguments are swapped for descending order; a null completedAt sorts last.
     */
    override fun compare(a: UserRouteHistory, b: UserRouteHistory): Int =
        compareValues(b.completedAt, a.completedAt)
}
