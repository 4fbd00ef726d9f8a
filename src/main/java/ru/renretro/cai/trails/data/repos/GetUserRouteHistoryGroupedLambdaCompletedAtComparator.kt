package ru.renretro.cai.trails.data.repos

import ru.renretro.cai.trails.domain.models.UserRouteHistory

/**
 * Orders the entries within a group by completion time, newest first.
 */
internal class GetUserRouteHistoryGroupedLambdaCompletedAtComparator : Comparator<UserRouteHistory> {
    /**
     * Swapping a and b reverses natural order; entries with null completedAt go last.
     */
    override fun compare(a: UserRouteHistory, b: UserRouteHistory): Int =
        compareValues(b.completedAt, a.completedAt)
}
