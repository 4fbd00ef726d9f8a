/*
 * Carries one telemetry point; only the time string and coordinates are required, while heart rate
 * and accuracy default to null.
 */
package ru.renretro.cai.trails.data.local.session

data class TelemetryPointDto(
    val timestamp: String,
    val lat: Double,
    val lon: Double,
    val heartRate: Int? = null,
    val accuracy: Float? = null,
)
