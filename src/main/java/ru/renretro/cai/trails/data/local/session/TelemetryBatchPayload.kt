/*
 * Immutable data class pairing a client event id with telemetry points.
 */
package ru.renretro.cai.trails.data.local.session

data class TelemetryBatchPayload(
    val clientEventId: String,
    val points: List<TelemetryPointDto>,
)
