/*
 * Immutable heart rate reading: epoch milliseconds, beats per minute, source label.
 */
package ru.zendafen.healthring.device

data class HeartRateSample(
    val timeMs: Long,
    val bpm: Int,
    val source: String,
)
