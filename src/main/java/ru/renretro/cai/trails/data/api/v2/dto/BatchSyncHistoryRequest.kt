package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

/**
 * Batch-запрос для массовой синхронизации прохождений.
 */
data class BatchSyncHistoryRequest(
    @SerializedName("histories")
    val histories: List<CreateRouteHistoryRequest>
)
