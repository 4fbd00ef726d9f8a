/*
 * Describes RR-interval data parsed by Gson: filtered count, maximum, minimum, average and
 * filtered indices.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model

import com.google.gson.annotations.SerializedName

/**
 * Property names can change freely, but annotation strings such as "filtered_rr_interval_indeces"
 * must match incoming keys exactly.
 */
data class RhythmogramDto(
    @SerializedName("filtered_rr_intervals_number")
    val filteredRrIntervalsNumber: Int? = null,
    @SerializedName("rr_max")
    val rrMax: Double? = null,
    @SerializedName("rr_min")
    val rrMin: Double? = null,
    @SerializedName("rr_avg")
    val rrAvg: Double? = null,
    @SerializedName("filtered_rr_interval_indeces")
    val filteredRrIntervalIndices: List<Int>? = null
)
