/*
 * Builds a comparator that sorts route history groups by date, latest first, by passing b before a
 * to compareValues.
 */
package ru.renretro.cai.trails.data.repos

import ru.renretro.cai.trails.domain.models.UserRouteHistoryGroup

fun <T : Comparable<T>> naturalDateOrderDesc(): Comparator<UserRouteHistoryGroup> {
    return Comparator { a, b -> compareValues(b.date, a.date) }
}
