/*
 * Orders route history entries from most recent completedAt to oldest, by comparing the second
 * argument against the first.
 */
package ru.renretro.cai.trails.data.repos

import ru.renretro.cai.trails.domain.models.UserRouteHistory

fun <T : Comparable<T>> naturalOrder(): Comparator<UserRouteHistory> {
    return Comparator { a, b -> compareValues(b.completedAt, a.completedAt) }
}
