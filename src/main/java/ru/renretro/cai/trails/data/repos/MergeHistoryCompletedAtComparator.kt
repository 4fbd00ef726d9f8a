package ru.renretro.cai.trails.data.repos

import ru.renretro.cai.trails.domain.models.UserRouteHistory

/**
 * Orders merged history entries by completion time, newest first.
 */
internal class MergeHistoryCompletedAtComparator : Comparator<UserRouteHistory> {
    /**
     * Arguments are reversed for newest first; a null completedAt sorts after all others.
     */
    override fun compare(a: UserRouteHistory, b: UserRouteHistory): Int =
        compareValues(b.completedAt, a.completedAt)
}
