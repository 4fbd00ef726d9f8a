/*
 * Carries history analytics: speed in m/s and km/h, pace in minutes per km, an optional heart rate
 * zone, and segment reports defaulting to empty.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class HistoryAnalyticsDto(
    @SerializedName("avgSpeedMps") val avgSpeedMps: Double?,
    @SerializedName("avgSpeedKmh") val avgSpeedKmh: Double?,
    @SerializedName("paceMinPerKm") val paceMinPerKm: Double?,
    @SerializedName("heartRateZone") val heartRateZone: HeartRateZoneDto?,
    @SerializedName("segments") val segments: List<SegmentReportDto> = emptyList()
)
