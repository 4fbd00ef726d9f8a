/*
 * Holds one route history entry that Gson writes as JSON; route, mode, duration, distance and
 * status must be given, and every other field defaults to null.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class CreateRouteHistoryRequest(
    @SerializedName("routeId") val routeId: Long,
    @SerializedName("modeId") val modeId: Long,
    @SerializedName("duration") val duration: Long,
    @SerializedName("distance") val distance: Float,
    @SerializedName("status") val status: RouteHistoryStatus,
    @SerializedName("rating") val rating: Int? = null,
    @SerializedName("notes") val notes: String? = null,
    @SerializedName("caloriesBurned") val caloriesBurned: Int? = null,
    @SerializedName("averageHeartRate") val averageHeartRate: Int? = null,
    @SerializedName("maxHeartRate") val maxHeartRate: Int? = null,
    @SerializedName("visitedPoints") val visitedPoints: List<Long>? = null,
    @SerializedName("completedAt") val completedAt: LocalDateTime? = null,
    @SerializedName("clientId") val clientId: String? = null
)
