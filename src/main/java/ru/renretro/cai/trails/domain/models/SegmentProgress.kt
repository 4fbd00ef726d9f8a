package ru.renretro.cai.trails.domain.models

import java.time.LocalDateTime

/**
 * Прогресс прохождения сегмента
 */
data class SegmentProgress(
    val segmentId: Long,
    val status: SegmentStatus,
    val startedAt: LocalDateTime?,
    val completedAt: LocalDateTime?,
    val actualDuration: Long?,
    val heartRate: Int?,
    val notes: String?
)
