/*
 * Holds one exported track point: a date-time without zone, latitude and longitude, plus optional
 * altitude, accuracy, speed and heart rate, each defaulting to null.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class HistoryExportPointDto(
    @SerializedName("t") val t: LocalDateTime,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("altitude") val altitude: Double? = null,
    @SerializedName("accuracy") val accuracy: Float? = null,
    @SerializedName("speed") val speed: Float? = null,
    @SerializedName("heartRate") val heartRate: Int? = null
)
