/*
 * Holds a flat set of numeric indicators parsed from JSON by Gson. Each property is bound to an
 * exact JSON key by its SerializedName annotation, so renaming a Kotlin property is harmless, but
 * editing an annotation string breaks the mapping.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable Double defaulting to null, so a key that is missing or null in the
 * JSON leaves that property null, and readers must handle it.
 */
data class AdditionalIndicatorsDto(
    @SerializedName("AMo") val amo: Double? = null,
    @SerializedName("Mo") val mo: Double? = null,
    @SerializedName("CV") val cv: Double? = null,
    @SerializedName("HF") val hf: Double? = null,
    @SerializedName("HF_perc") val hfPerc: Double? = null,
    @SerializedName("HF_nu") val hfNu: Double? = null,
    @SerializedName("HRV_index") val hrvIndex: Double? = null,
    @SerializedName("TI") val ti: Double? = null,
    @SerializedName("VBI") val vbi: Double? = null,
    @SerializedName("LF") val lf: Double? = null,
    @SerializedName("LFHF") val lfhf: Double? = null,
    @SerializedName("LF_perc") val lfPerc: Double? = null,
    @SerializedName("LF_nu") val lfNu: Double? = null,
    @SerializedName("NN50") val nn50: Double? = null,
    @SerializedName("pNN50") val pNn50: Double? = null,
    @SerializedName("RPAP") val rpap: Double? = null,
    @SerializedName("RMSSD") val rmssd: Double? = null,
    @SerializedName("SDNN") val sdnn: Double? = null,
    @SerializedName("TP") val tp: Double? = null,
    @SerializedName("VLF") val vlf: Double? = null,
    @SerializedName("VLF_perc") val vlfPerc: Double? = null,
    @SerializedName("VFR") val vfr: Double? = null,
    @SerializedName("VR") val vr: Double? = null,
)
