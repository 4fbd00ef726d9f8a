package ru.renretro.cai.trails.sensors.core

/**
 * Найденный датчик.
 */
data class DiscoveredSensor(
    val id: String,
    val name: String,
    val type: SensorType,
    val rssi: Int? = null,
)
