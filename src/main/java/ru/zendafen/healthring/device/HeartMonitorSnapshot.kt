/*
 * Immutable heart-monitor state; nextRequestAtMs and message may be null, and message defaults to
 * null.
 */
package ru.zendafen.healthring.device

data class HeartMonitorSnapshot(
    val monitoring: Boolean,
    val phase: HeartMonitorPhase,
    val nextRequestAtMs: Long?,
    val inFlight: Boolean,
    val pollIntervalSec: Int,
    val message: String? = null,
)
