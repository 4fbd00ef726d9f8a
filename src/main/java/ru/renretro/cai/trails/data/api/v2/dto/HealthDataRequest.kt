package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

// --- Health Data ---

data class HealthDataRequest(
    @SerializedName("heartRate")
    val heartRate: Int?,
    
    @SerializedName("timestamp")
    val timestamp: LocalDateTime,
    
    @SerializedName("checkpointNumber")
    val checkpointNumber: Int? = null,
    
    @SerializedName("additionalSensorData")
    val additionalSensorData: Map<String, Any>? = null
)
