/*
 * Gson-mapped recommendation whose type and severity are enum values, while action and nextCheckHR
 * are optional and default to null when built in Kotlin.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class HealthRecommendationDto(
    @SerializedName("type")
    val type: RecommendationType,
    
    @SerializedName("severity")
    val severity: Severity,
    
    @SerializedName("message")
    val message: String,
    
    @SerializedName("action")
    val action: String? = null,
    
    @SerializedName("nextCheckHR")
    val nextCheckHR: Int? = null
)
