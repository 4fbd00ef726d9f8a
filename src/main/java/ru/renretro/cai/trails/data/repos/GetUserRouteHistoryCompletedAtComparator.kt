package ru.renretro.cai.trails.data.repos

import ru.renretro.cai.trails.domain.models.UserRouteHistory

/**
 * Orders history entries by completion time, newest first.
 */
internal class GetUserRouteHistoryCompletedAtComparator : Comparator<UserRouteHistory> {
    /**
     * Swapped arguments give descending order; null completedAt values, if any, sort last.
     */
    override fun compare(a: UserRouteHistory, b: UserRouteHistory): Int =
        compareValues(b.completedAt, a.completedAt)
}
