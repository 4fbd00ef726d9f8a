/*
 * One telemetry sample inside a batch, with its timestamp kept as a string, a latitude and
 * longitude, and optional heart rate, accuracy and source that default to null.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class TelemetryPointPayload(
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("heartRate") val heartRate: Int? = null,
    @SerializedName("accuracy") val accuracy: Float? = null,
    @SerializedName("source") val source: String? = null
)
