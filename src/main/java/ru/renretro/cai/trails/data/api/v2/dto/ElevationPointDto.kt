/*
 * Pairs one distance value with its elevation to form a single profile sample.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class ElevationPointDto(
    @SerializedName("distance") val distance: Float,
    @SerializedName("elevation") val elevation: Float
)
