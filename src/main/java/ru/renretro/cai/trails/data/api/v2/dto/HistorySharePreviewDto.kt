/*
 * Gson-mapped preview of a shared history record: its share token, route, owner, completion time,
 * duration, distance, kind and telemetry points.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class HistorySharePreviewDto(
    @SerializedName("token") val token: String,
    @SerializedName("historyId") val historyId: Long,
    @SerializedName("routeName") val routeName: String,
    @SerializedName("ownerName") val ownerName: String? = null,
    @SerializedName("completedAt") val completedAt: LocalDateTime,
    @SerializedName("duration") val duration: Long,
    @SerializedName("distance") val distance: Float,
    @SerializedName("kind") val kind: String,
    @SerializedName("points") val points: List<TelemetryPointPayload> = emptyList(),
)
