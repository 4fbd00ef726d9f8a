/*
 * Derives display values (completion percentage, and distance and duration text with Russian unit
 * labels) from aggregated route totals.
 */
package ru.renretro.cai.trails.domain.repos

data class UserRouteStatistics(
    val totalRoutes: Int,
    val completedRoutes: Int,
    val totalDistance: Double,
    val totalDuration: Long,
    val averageRating: Double,
    val favoriteZone: String?,
    val longestRoute: Double?,
    val fastestRoute: Long?
) {
    /**
     * Integer division truncates, e.g. 2 of 3 routes gives 66; zero routes yields 0 rather than
     * dividing by zero.
     */
    val completionRate: Int
        get() = if (totalRoutes > 0) (completedRoutes * 100 / totalRoutes) else 0

    /**
     * Treats the distance as kilometres and switches to metres below 1, e.g. 0.25 becomes "250 м".
     */
    val formattedTotalDistance: String
        get() = if (totalDistance >= 1) "%.1f км".format(totalDistance) else "%.0f м".format(totalDistance * 1000)

    val formattedTotalDuration: String
        get() {
            // Treats the duration as minutes, e.g. 125 becomes "2ч 5мин" and 45 becomes "45мин".
            val hours = totalDuration / 60
            val minutes = totalDuration % 60
            return if (hours > 0) "${hours}ч ${minutes}мин" else "${minutes}мин"
        }
}
