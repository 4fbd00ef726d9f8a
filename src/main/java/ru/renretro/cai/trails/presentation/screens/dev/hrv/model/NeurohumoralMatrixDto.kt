/*
 * Carries matrix data parsed by Gson: a list of per-element color indices plus normal, changed and
 * violated element figures, each left null when absent.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model

import com.google.gson.annotations.SerializedName

data class NeurohumoralMatrixDto(
    @SerializedName("element_color_indeces")
    val elementColorIndices: List<Int>? = null,
    @SerializedName("normal_elements")
    val normalElements: Double? = null,
    @SerializedName("changed_elements")
    val changedElements: Double? = null,
    @SerializedName("violated_elements")
    val violatedElements: Double? = null
)
