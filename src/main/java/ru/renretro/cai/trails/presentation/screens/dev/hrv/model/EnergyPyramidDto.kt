/*
 * Two optional lists of doubles, accumulation and expenditure, read by Gson from the response's
 * energy_pyramid section.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model

import com.google.gson.annotations.SerializedName

data class EnergyPyramidDto(
    @SerializedName("accumulation")
    val accumulation: List<Double>? = null,
    @SerializedName("expenditure")
    val expenditure: List<Double>? = null,
)
