/*
 * Gson request body that sends a list of telemetry points together under one client event id.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class TelemetryBatchRequest(
    @SerializedName("clientEventId") val clientEventId: String,
    @SerializedName("points") val points: List<TelemetryPointPayload>
)
