/*
 * Holds a route in progress with its segments and start time. It derives the current segment, the
 * completion percentage and display strings from those stored values, recomputing them on every
 * access.
 */
package ru.renretro.cai.trails.domain.models

import java.time.LocalDateTime
import ru.renretro.cai.trails.data.models.RouteResponse

data class ActiveRoute(
    val route: RouteResponse,
    val zoneName: String,
    val segments: List<ActiveSegment>,
    val startedAt: LocalDateTime,
    val currentSegmentIndex: Int = 0,
    val totalDistance: Double = 0.0,
    val estimatedDuration: Long = 0L // в минутах
) {
    val currentSegment: ActiveSegment?
        get() = segments.getOrNull(currentSegmentIndex)
    
    val completedSegments: List<ActiveSegment>
        get() = segments.filter { it.status == SegmentStatus.COMPLETED }
    
    /**
     * Counts segments by COMPLETED status rather than by currentSegmentIndex. Integer division
     * truncates, so 2 of 3 gives 200 / 3 = 66. An empty list yields 0 instead of dividing by zero.
     */
    val progressPercentage: Int
        get() = if (segments.isNotEmpty()) {
            (completedSegments.size * 100) / segments.size
        } else 0
    
    val formattedEstimatedDuration: String
        get() {
            // For example, 135 minutes gives "2ч 15мин", while 45 gives "45мин".
            val hours = estimatedDuration / 60
            val minutes = estimatedDuration % 60
            return if (hours > 0) {
                "${hours}ч ${minutes}мин"
            } else {
                "${minutes}мин"
            }
        }
    
    val formattedTotalDistance: String
        get() = if (totalDistance >= 1.0) {
            String.format("%.1f км", totalDistance)
        } else {
            String.format("%.0f м", totalDistance * 1000)
        }
}
