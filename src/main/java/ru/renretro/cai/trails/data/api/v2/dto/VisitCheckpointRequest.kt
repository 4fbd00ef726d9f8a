/*
 * Gson-mapped request body for recording one checkpoint visit, where checkpointNumber and
 * visitMethod must be given and every other field defaults to null.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class VisitCheckpointRequest(
    @SerializedName("checkpointNumber")
    val checkpointNumber: Int,
    @SerializedName("visitedAt")
    val visitedAt: LocalDateTime? = null,
    @SerializedName("visitMethod")
    val visitMethod: VisitMethod,
    @SerializedName("controlPointId")
    val controlPointId: Long? = null,
    @SerializedName("heartRate")
    val heartRate: Int? = null,
    @SerializedName("notes")
    val notes: String? = null,
    @SerializedName("photos")
    val photos: List<String>? = null
)
