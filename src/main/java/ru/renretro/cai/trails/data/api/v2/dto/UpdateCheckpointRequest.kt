/*
 * Request body that carries only the index of a checkpoint.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class UpdateCheckpointRequest(
    @SerializedName("checkpointIndex") val checkpointIndex: Int
)
