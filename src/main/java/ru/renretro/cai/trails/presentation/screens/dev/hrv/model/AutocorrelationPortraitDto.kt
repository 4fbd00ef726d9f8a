/*
 * Holds two optional number lists parsed from JSON by Gson.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model

import com.google.gson.annotations.SerializedName

/**
 * A missing key leaves its list null rather than empty.
 */
data class AutocorrelationPortraitDto(
    @SerializedName("colors") val colors: List<Double>? = null,
    @SerializedName("reference_points") val referencePoints: List<Double>? = null,
)
