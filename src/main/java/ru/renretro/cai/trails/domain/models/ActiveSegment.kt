/*
 * Pairs a segment response with its status in the route, its endpoint names, its order and
 * optional progress data, and turns these into display strings. Minute counts are split into whole
 * hours and leftover minutes, and lengths in meters switch to kilometers once they reach 1000.
 */
package ru.renretro.cai.trails.domain.models

import java.time.LocalDateTime
import ru.renretro.cai.trails.data.models.SegmentResponse

/**
 * Модель активного сегмента в маршруте
 */
data class ActiveSegment(
    val segment: SegmentResponse,
    val status: SegmentStatus,
    val startPointName: String,
    val endPointName: String,
    val order: Int,

    val startedAt: LocalDateTime? = null,
    val completedAt: LocalDateTime? = null,
    val actualDuration: Long? = null,
    val notes: String? = null,
    val heartRate: Int? = null
) {
    /**
     * Получить отформатированную продолжительность
     */
    val formattedDuration: String? get() {
        // actualDuration is read as minutes and null gives null: 135 becomes "2ч 15мин", 45
        // becomes "45мин".
        return actualDuration?.let { totalMinutes ->
            val hours = totalMinutes / 60
            val minutes = totalMinutes % 60
            if (hours > 0) "${hours}ч ${minutes}мин" else "${minutes}мин"
        }
    }

    /**
     * Получить расчетное время выполнения для отображения
     */
    val estimatedTimeRange: String get() {
        // timeMin and timeMax are each split the same way, so 30 and 90 give "30мин - 1ч 30мин".
        val minHours = segment.timeMin / 60
        val minMinutes = segment.timeMin % 60
        val maxHours = segment.timeMax / 60
        val maxMinutes = segment.timeMax % 60

        val minTime = if (minHours > 0) "${minHours}ч ${minMinutes}мин" else "${minMinutes}мин"
        val maxTime = if (maxHours > 0) "${maxHours}ч ${maxMinutes}мин" else "${maxMinutes}мин"

        return "$minTime - $maxTime"
    }

    /**
     * Получить длину сегмента в км или, если меньше километра, в метрах
     */
    val formattedLength: String get() {
        // Dividing by 1000.0 keeps the fraction: 1500 gives "1.5 км", while 800 gives "800 м".
        // format uses the default locale, so the decimal mark may be a comma.
        val lengthKm = segment.length / 1000.0
        return if (lengthKm >= 1.0) {
            "%.1f км".format(lengthKm)
        } else {
            "${segment.length} м"
        }
    }
}
