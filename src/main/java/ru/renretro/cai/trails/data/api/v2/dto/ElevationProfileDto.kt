/*
 * Wraps the JSON array of elevation points found under the key points.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class ElevationProfileDto(
    @SerializedName("points") val points: List<ElevationPointDto>
)
