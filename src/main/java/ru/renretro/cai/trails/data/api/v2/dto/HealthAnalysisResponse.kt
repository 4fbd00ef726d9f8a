/*
 * Pairs a required HealthAnalysisDto with a nullable HealthRecommendationDto, both read by Gson
 * from JSON.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class HealthAnalysisResponse(
    @SerializedName("recommendation")
    val recommendation: HealthRecommendationDto?,
    
    @SerializedName("analysis")
    val analysis: HealthAnalysisDto
)
