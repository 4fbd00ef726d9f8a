/*
 * Gson shape of one stored HRV route record, with snake_case JSON keys; avgBpm may be null.
 */
package ru.renretro.cai.trails.data.local

import com.google.gson.annotations.SerializedName

data class HrvRouteArtifact(
    @SerializedName("rr_intervals")
    val rrIntervals: List<Int>,
    @SerializedName("avg_bpm")
    val avgBpm: Double?,
    @SerializedName("saved_at_epoch_ms")
    val savedAtEpochMs: Long,
)
