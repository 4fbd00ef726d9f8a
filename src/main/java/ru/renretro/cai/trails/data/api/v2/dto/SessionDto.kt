/*
 * Describes one session exchanged with the backend via Gson: the user, route and mode it links,
 * its status, start and pause times, and current checkpoint index.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * kind defaults to ROUTE, and isFreeWalk is true only for FREE_WALK, so a null kind does not count
 * as a free walk.
 */
data class SessionDto(
    @SerializedName("id") val id: Long,
    @SerializedName("userId") val userId: Long,
    @SerializedName("routeId") val routeId: Long,
    @SerializedName("modeId") val modeId: Long,
    @SerializedName("routeName") val routeName: String? = null,
    @SerializedName("modeName") val modeName: String? = null,
    @SerializedName("startedAt") val startedAt: LocalDateTime,
    @SerializedName("status") val status: SessionStatus,
    @SerializedName("currentCheckpointIndex") val currentCheckpointIndex: Int,
    @SerializedName("pausedAt") val pausedAt: LocalDateTime?,
    @SerializedName("duration") val duration: Long? = null,
    @SerializedName("kind") val kind: String? = SessionKind.ROUTE,
)
