/*
 * Holds optional display fields read from JSON by their snake_case keys, each left null when its
 * key is absent.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model

import com.google.gson.annotations.SerializedName

data class HrvDemoDisplayMeta(
  @SerializedName("patient_name") val patientName: String? = null,
  @SerializedName("recorded_at_iso") val recordedAtIso: String? = null,
)
