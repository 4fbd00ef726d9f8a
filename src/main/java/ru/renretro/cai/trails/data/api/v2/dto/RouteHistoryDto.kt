/*
 * Holds one record of a user's pass along a route in a given mode, as carried by the v2 API and
 * mapped by Gson through keys that match the property names. Beside the run's outcome, time,
 * duration, distance, heart-rate and calorie figures, it repeats the mode's name, RouteModeType
 * and config map.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * Kotlin callers may omit sessionId, routeName, clientId, kind and origin, which then default to
 * null.
 */
data class RouteHistoryDto (
    @SerializedName("id") val id: Long,
    @SerializedName("userId") val userId: Long,
    @SerializedName("routeId") val routeId: Long,
    @SerializedName("modeId") val modeId: Long?,
    @SerializedName("sessionId") val sessionId: Long? = null,
    @SerializedName("routeName") val routeName: String? = null,
    @SerializedName("modeName") val modeName: String,
    @SerializedName("modeType") val modeType: RouteModeType,
    @SerializedName("modeConfig") val modeConfig: Map<String, Any>,
    @SerializedName("completedAt") val completedAt: LocalDateTime,
    @SerializedName("duration") val duration: Long,
    @SerializedName("distance") val distance: Float,
    @SerializedName("status") val status: RouteHistoryStatus,
    @SerializedName("rating") val rating: Int?,
    @SerializedName("notes") val notes: String?,
    @SerializedName("caloriesBurned") val caloriesBurned: Int?,
    @SerializedName("averageHeartRate") val averageHeartRate: Int?,
    @SerializedName("maxHeartRate") val maxHeartRate: Int?,
    @SerializedName("visitedPoints") val visitedPoints: List<Long>?,
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("kind") val kind: String? = null,
    @SerializedName("origin") val origin: String? = null
)
