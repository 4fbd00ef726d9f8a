/*
 * Gson-mapped heart-rate analysis in which the current rate and target range may be null, while
 * status, trend and message are plain strings.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class HealthAnalysisDto(
    @SerializedName("currentHR")
    val currentHR: Int?,
    
    @SerializedName("targetHRRange")
    val targetHRRange: HeartRateRangeDto?,
    
    @SerializedName("status")
    val status: String,
    
    @SerializedName("trend")
    val trend: String,
    
    @SerializedName("message")
    val message: String
)
