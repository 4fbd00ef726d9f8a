/*
 * Pairs a day's timestamp with that day's history entries and turns the day into a heading label.
 * The label is recomputed against the current date on each read.
 */
package ru.renretro.cai.trails.domain.models

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Модель для группировки маршрутов по дате
 */
data class UserRouteHistoryGroup(
    val date: LocalDateTime,
    val routes: List<UserRouteHistory>
) {
    val formattedDate: String get() {
        val today = LocalDateTime.now().toLocalDate()
        val yesterday = today.minusDays(1)
        // Only the calendar date is compared, so the time of day in date never affects the label.
        val routeDate = date.toLocalDate()
        
        return when {
            routeDate == today -> "Сегодня"
            routeDate == yesterday -> "Вчера"
            else -> {
                val formatter = DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale("ru"))
                routeDate.format(formatter)
            }
        }
    }
}
