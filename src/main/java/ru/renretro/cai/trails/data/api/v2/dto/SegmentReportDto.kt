/*
 * Holds one segment report mapped from JSON by Gson. It gives the segment's place among
 * segmentsTotal segments, its checkpoint number and type, start and end times with a duration in
 * seconds, and distances measured from the route start.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * heartRateAfter and heartRateStatus are nullable, so a report can arrive without heart-rate data.
 */
data class SegmentReportDto(
    @SerializedName("segmentNo") val segmentNo: Int,
    @SerializedName("segmentsTotal") val segmentsTotal: Int,
    @SerializedName("checkpointNumber") val checkpointNumber: Int,
    @SerializedName("checkpointType") val checkpointType: String,
    @SerializedName("startedAt") val startedAt: LocalDateTime,
    @SerializedName("endedAt") val endedAt: LocalDateTime,
    @SerializedName("durationSec") val durationSec: Long,
    @SerializedName("startDistanceFromStart") val startDistanceFromStart: Float,
    @SerializedName("endDistanceFromStart") val endDistanceFromStart: Float,
    @SerializedName("segmentDistanceMeters") val segmentDistanceMeters: Float,
    @SerializedName("heartRateAfter") val heartRateAfter: Int?,
    @SerializedName("heartRateStatus") val heartRateStatus: HeartRateZoneStatusDto?,
)
