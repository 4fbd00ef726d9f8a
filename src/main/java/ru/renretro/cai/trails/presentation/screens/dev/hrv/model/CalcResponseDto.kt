/*
 * Gson maps a calculation response from JSON into nine optional sections, each under its own
 * snake_case key and read into its own DTO type.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model

import com.google.gson.annotations.SerializedName

/**
 * Every section defaults to null, so a response missing any key still parses, and callers must
 * null-check each section before reading it.
 */
data class CalcResponseDto(
    @SerializedName("main_indicator")
    val mainIndicator: MainIndicatorDto? = null,
    @SerializedName("additional_indicators")
    val additionalIndicators: AdditionalIndicatorsDto? = null,
    @SerializedName("autocorrelation_portrait")
    val autocorrelationPortrait: AutocorrelationPortraitDto? = null,
    @SerializedName("rhythmogram")
    val rhythmogram: RhythmogramDto? = null,
    @SerializedName("neurohumoral_matrix")
    val neurohumoralMatrix: NeurohumoralMatrixDto? = null,
    @SerializedName("energy_pyramid")
    val energyPyramid: EnergyPyramidDto? = null,
    @SerializedName("splines")
    val splines: SplinesDto? = null,
    @SerializedName("nervous_wave_spectrum_system")
    val nervousWaveSpectrumSystem: NervousWaveSpectrumSystemDto? = null,
    @SerializedName("raw_statistics")
    val rawStatistics: RawStatisticsDto? = null,
)
