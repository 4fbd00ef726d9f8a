/*
 * Gson model of a route report that pairs the route and mode with measured distance and duration.
 * It also carries optional calorie and heart-rate figures and lists of visited points and
 * checkpoint visits.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields reflectively, so the non-null types hold only when the JSON supplies each such
 * key.
 */
data class RouteReportDto(
    @SerializedName("route") val route: RouteInfoDto,
    @SerializedName("mode") val mode: RouteModeInfoDto,
    @SerializedName("distance") val distance: Float,
    @SerializedName("duration") val duration: Long,
    @SerializedName("calories") val calories: Int?,
    @SerializedName("averageHeartRate") val averageHeartRate: Int?,
    @SerializedName("maxHeartRate") val maxHeartRate: Int?,
    @SerializedName("visitedPoints") val visitedPoints: List<ControlPointPreviewDto>,
    @SerializedName("checkpointVisits") val checkpointVisits: List<CheckpointVisitDto>
)
