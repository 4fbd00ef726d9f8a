package ru.renretro.cai.trails.sensors.core

/**
 * Актуальный статус здоровья.
 */
data class HealthStatus(
    val heartRate: Int? = null,
    val stressIndex: Double? = null,
    val pulseZones: List<PulseZone> = emptyList(),
    val updatedAtEpochMs: Long = System.currentTimeMillis(),
)
