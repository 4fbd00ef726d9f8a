package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * Посещение контрольной точки
 */
data class CheckpointVisitDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("sessionId")
    val sessionId: Long,
    @SerializedName("checkpointNumber")
    val checkpointNumber: Int,
    @SerializedName("visitedAt")
    val visitedAt: LocalDateTime,
    @SerializedName("visitMethod")
    val visitMethod: VisitMethod,
    @SerializedName("controlPointId")
    val controlPointId: Long?,
    @SerializedName("heartRate")
    val heartRate: Int?,
    @SerializedName("notes")
    val notes: String?,
    @SerializedName("photos")
    val photos: List<String>?
)
