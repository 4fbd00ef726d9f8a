/*
 * Holds a nullable list of doubles that Gson reads from the "wave_spectrum" JSON key.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model

import com.google.gson.annotations.SerializedName

data class NervousWaveSpectrumSystemDto(
    @SerializedName("wave_spectrum")
    val waveSpectrum: List<Double>? = null
)
