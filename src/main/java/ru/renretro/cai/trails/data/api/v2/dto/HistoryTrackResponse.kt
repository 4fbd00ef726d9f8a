/*
 * Gson-mapped telemetry track of one history record, with an optional session id.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class HistoryTrackResponse(
    @SerializedName("historyId") val historyId: Long,
    @SerializedName("sessionId") val sessionId: Long? = null,
    @SerializedName("points") val points: List<TelemetryPointPayload> = emptyList(),
)
