/*
 * Gson maps a demo calculation request from JSON by snake_case key names: an RR interval list plus
 * optional age, filtration flag, spline dimensions and display metadata.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these
 * defaults for absent keys.
 */
data class CalcRequestDemoFile(
    @SerializedName("demo_display")
    val demoDisplay: HrvDemoDisplayMeta? = null,
    @SerializedName("rr_intervals")
    val rrIntervals: List<Int> = emptyList(),
    @SerializedName("age")
    val age: Int? = null,
    @SerializedName("filtration")
    val filtration: Boolean? = null,
    @SerializedName("spline")
    val spline: CalcSplineDims? = null,
)
