/*
 * Describes one telemetry point tied to a local session id, with the server session id optional
 * and null by default.
 */
package ru.renretro.cai.trails.data.local.session

/**
 * A new record starts with source "GPS" and both synced and dropped set to false unless the caller
 * overrides them.
 */
data class TelemetryPointRecord(
    val id: String,
    val sessionLocalId: String,
    val serverSessionId: Long? = null,
    val timestampIso: String,
    val lat: Double,
    val lon: Double,
    val accuracy: Float? = null,
    val altitude: Double? = null,
    val speed: Float? = null,
    val heartRate: Int? = null,
    val source: String = "GPS",
    val synced: Boolean = false,
    val clientEventId: String? = null,
    val dropped: Boolean = false,
)
