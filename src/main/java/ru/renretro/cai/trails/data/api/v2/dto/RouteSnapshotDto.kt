/*
 * Gson model of a full route that extends the preview fields with a zone id, long description,
 * track string and elevation profile.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

/**
 * longDescription, imageUrl and elevationProfile are nullable; routeTrack is a required plain
 * string whose parsing happens elsewhere.
 */
data class RouteSnapshotDto(
    @SerializedName("id") val id: Long,
    @SerializedName("zoneId") val zoneId: Long,
    @SerializedName("name") val name: String,
    @SerializedName("shortDescription") val shortDescription: String,
    @SerializedName("longDescription") val longDescription: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("difficulty") val difficulty: RouteDifficulty,
    @SerializedName("length") val length: Int,
    @SerializedName("routeTrack") val routeTrack: String,
    @SerializedName("elevationProfile") val elevationProfile: ElevationProfileDto?
)
