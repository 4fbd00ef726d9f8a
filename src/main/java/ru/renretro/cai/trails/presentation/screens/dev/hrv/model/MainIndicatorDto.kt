/*
 * Maps the indicator block of the calculation response by snake_case JSON keys. Every value is
 * nullable and defaults to null, so absent keys stay null, and biological age is the only
 * whole-number field.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model

import com.google.gson.annotations.SerializedName

data class MainIndicatorDto(
  @SerializedName("adaptation_possibilities") val adaptationPossibilities: Double? = null,
  @SerializedName("vegetative_regulation") val vegetativeRegulation: Double? = null,
  @SerializedName("neurohumoral_regulation") val neurohumoralRegulation: Double? = null,
  @SerializedName("psychoemotional_condition") val psychoemotionalCondition: Double? = null,
  @SerializedName("functional_condition") val functionalCondition: Double? = null,
  @SerializedName("functional_condition_norm") val functionalConditionNorm: Double? = null,
  @SerializedName("reliability") val reliability: Double? = null,
  @SerializedName("biological_age") val biologicalAge: Int? = null,
)
