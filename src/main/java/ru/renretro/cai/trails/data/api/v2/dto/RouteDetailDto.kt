/*
 * Describes one route in full as API v2 JSON, nesting its modes, an optional elevation profile and
 * nearby control points, with Gson mapping each annotated key to its property.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

/**
 * nearbyControlPoints alone has a Kotlin default of an empty list, while longDescription, imageUrl
 * and elevationProfile are nullable.
 */
data class RouteDetailDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("zoneId")
    val zoneId: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("shortDescription")
    val shortDescription: String,
    @SerializedName("longDescription")
    val longDescription: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("difficulty")
    val difficulty: RouteDifficulty,
    @SerializedName("length")
    val length: Int,
    @SerializedName("routeTrack")
    val routeTrack: String,
    @SerializedName("elevationProfile")
    val elevationProfile: ElevationProfileDto?,
    @SerializedName("modes")
    val modes: List<RouteModeDto>,
    @SerializedName("nearbyControlPoints")
    val nearbyControlPoints: List<ControlPointDetailDto> = emptyList(),
)
