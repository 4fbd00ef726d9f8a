/*
 * Describes one route segment for the session screen: its bounding checkpoints, numbering, length
 * and mode, with an optional pulse range and breathing hint.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import ru.renretro.cai.trails.data.api.v2.dto.CheckpointType
import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto

data class SegmentUi(
    val start: RouteCheckpointDto?,
    val end: RouteCheckpointDto?,
    val endIndex: Int?,
    val segmentNo: Int?,
    val segmentsTotal: Int?,
    val segmentLengthMeters: Int?,
    val isMedicalMode: Boolean,
    val pulseMin: Int?,
    val pulseMax: Int?,
    val breathingHint: String?,
) {
    /**
     * The button says finish route only when the end checkpoint is FINISH; a null end gets the
     * segment text.
     */
    val actionLabel: String
        get() = if (end?.type == CheckpointType.FINISH) "Завершить маршрут" else "Завершить отрезок"
}
