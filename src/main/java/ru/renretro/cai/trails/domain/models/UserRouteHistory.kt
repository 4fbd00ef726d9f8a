/*
 * Holds one route attempt with its route data, zone, timing, rating and optional photos and
 * segment progress, and derives display strings and a status color from those fields on each
 * access.
 */
package ru.renretro.cai.trails.domain.models

import java.time.LocalDateTime

import ru.renretro.cai.trails.data.models.RouteResponse
import ru.renretro.cai.trails.data.models.ServMedia

/**
 * Доменная модель для истории пройденных маршрутов пользователей
 * Не содержит аннотаций Room
 */
data class UserRouteHistory(
    val id: Long,
    val userId: Long,
    val route: RouteResponse,
    val zoneName: String,
    val completedAt: LocalDateTime,
    val duration: Long?, // в минутах
    val distance: Double?, // в километрах
    val status: RouteCompletionStatus,
    val rating: Int?,
    val notes: String?,
    val photos: List<ServMedia>? = null,
    val segmentProgress: List<SegmentProgress>? = null,
    val isSynced: Boolean = false
) {
    val formattedDuration: String? get() {
        // Returns null when no duration is stored.
        return duration?.let { minutes ->
            val hours = minutes / 60
            // Integer division splits the minutes: 135 gives hours 2 and mins 15, so "2ч 15мин".
            // 45 gives hours 0, so only "45мин".
            val mins = minutes % 60
            if (hours > 0) "${hours}ч ${mins}мин" else "${mins}мин"
        }
    }
    
    val formattedDistance: String? get() {
        // Under one kilometer the value is shown in meters: 0.35 becomes "350 м", while 2.46
        // becomes "2.5 км". The number is formatted with the default locale.
        return distance?.let { km ->
            if (km >= 1.0) "%.1f км".format(km) else "%.0f м".format(1000 * km)
        }
    }
    
    fun getStatusColor(): Int {
        // Returns an Android color resource id, not a color value. The when covers exactly the
        // three statuses, so a new status needs a branch here.
        return when (status) {
            RouteCompletionStatus.COMPLETED -> android.R.color.holo_green_dark
            RouteCompletionStatus.IN_PROGRESS -> android.R.color.holo_orange_dark
            RouteCompletionStatus.ABANDONED -> android.R.color.holo_red_dark
        }
    }
}
