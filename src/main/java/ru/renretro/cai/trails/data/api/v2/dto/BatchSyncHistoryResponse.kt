/*
 * Batch history sync result, splitting items into synced route histories and per-item errors.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class BatchSyncHistoryResponse(
    @SerializedName("successful")
    val successful: List<RouteHistoryDto>,
    @SerializedName("failed")
    val failed: List<BatchSyncError>
)
