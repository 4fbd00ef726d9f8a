/*
 * Immutable value holding an ECG session's stage, message, counters, timings and optional last
 * readings.
 */
package ru.zendafen.healthring.ecg

data class EcgSessionSnapshot(
    val stage: EcgStage,
    val message: String,
    val rrCount: Int,
    val ecgBatchCount: Int,
    val elapsedMs: Long,
    val remainingMs: Long,
    val lastHeart: Int?,
    val lastHrv: Int?,
    val lastDataType: Int?,
    val lastStatus: Map<String, Any?>?,
)
