/*
 * Holds one heart rate zone bounded by pulseMin and pulseMax, with optional average and maximum
 * readings, each paired with an optional status.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class HeartRateZoneDto(
    @SerializedName("pulseMin") val pulseMin: Int,
    @SerializedName("pulseMax") val pulseMax: Int,
    @SerializedName("averageHeartRate") val averageHeartRate: Int?,
    @SerializedName("maxHeartRate") val maxHeartRate: Int?,
    @SerializedName("averageStatus") val averageStatus: HeartRateZoneStatusDto?,
    @SerializedName("maxStatus") val maxStatus: HeartRateZoneStatusDto?
)
