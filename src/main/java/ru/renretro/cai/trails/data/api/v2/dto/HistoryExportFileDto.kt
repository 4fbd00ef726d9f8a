/*
 * Describes an exported history file: format version, kind, free-form metadata and track points,
 * defaulting to version 1 and kind FREE_WALK.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class HistoryExportFileDto(
    @SerializedName("version") val version: Int = 1,
    @SerializedName("kind") val kind: String = "FREE_WALK",
    @SerializedName("meta") val meta: Map<String, Any> = emptyMap(),
    @SerializedName("points") val points: List<HistoryExportPointDto> = emptyList()
)
