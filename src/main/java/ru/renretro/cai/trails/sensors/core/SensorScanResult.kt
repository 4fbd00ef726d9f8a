/*
 * Pairs one sensor type with the devices a scan found.
 */
package ru.renretro.cai.trails.sensors.core

data class SensorScanResult(
    val sensorType: SensorType,
    val devices: List<DiscoveredSensor>
)
