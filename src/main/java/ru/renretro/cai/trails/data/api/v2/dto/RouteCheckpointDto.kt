/*
 * Carries one route checkpoint from API v2 JSON; Gson fills each property from the key named in
 * its annotation.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

/**
 * Linked to its route and mode by id; controlPointId and description are declared nullable.
 */
data class RouteCheckpointDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("routeId")
    val routeId: Long,
    @SerializedName("modeId")
    val modeId: Long,
    @SerializedName("checkpointNumber")
    val checkpointNumber: Int,
    @SerializedName("location")
    val location: String,
    @SerializedName("distanceFromStart")
    val distanceFromStart: Float,
    @SerializedName("type")
    val type: CheckpointType,
    @SerializedName("controlPointId")
    val controlPointId: Long?,
    @SerializedName("description")
    val description: String?,
)
