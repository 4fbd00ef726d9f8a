/*
 * Groups five nullable lists of doubles, each bound by Gson to its snake_case JSON key.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor, and any key missing from
 * the JSON stays null.
 */
data class RawStatisticsDto(
    @SerializedName("functional_condition")
    val functionalCondition: List<Double>? = null,
    @SerializedName("adaptation_possibilities")
    val adaptationPossibilities: List<Double>? = null,
    @SerializedName("vegetative_regulation")
    val vegetativeRegulation: List<Double>? = null,
    @SerializedName("neurohumoral_regulation")
    val neurohumoralRegulation: List<Double>? = null,
    @SerializedName("psychoemotional_condition")
    val psychoemotionalCondition: List<Double>? = null
)
