/*
 * One failed batch-sync item: nullable client id plus error message.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class BatchSyncError(
    @SerializedName("clientId")
    val clientId: String?,
    @SerializedName("error")
    val error: String
)
