package ru.renretro.cai.trails.sensors.core

/**
 * Пульсовая зона.
 */
data class PulseZone(
    val id: String,
    val label: String,
    val minBpm: Int? = null,
    val maxBpm: Int? = null,
)
