/*
 * Contract for a health sensor manager: callers scan, connect by a discovered id and disconnect
 * through suspend calls that return Result, while connection, search, device and reading state is
 * observed through StateFlows.
 */
package ru.renretro.cai.trails.sensors.core

import kotlinx.coroutines.flow.StateFlow

/**
 * Контракт единого менеджера здоровья.
 */
interface IHealthStatusSensorManager {
    val type: SensorType
    val isConnectedFlow: StateFlow<Boolean>
    val isSearchingFlow: StateFlow<Boolean>
    val discoveredSensorsFlow: StateFlow<List<DiscoveredSensor>>
    val connectedIdFlow: StateFlow<String?>
    val connectedNameFlow: StateFlow<String?>
    val healthStatusFlow: StateFlow<HealthStatus>
    val batteryLevelFlow: StateFlow<Int?>

    suspend fun scan(timeoutMs: Long = 8_000L): Result<List<DiscoveredSensor>>

    suspend fun connect(deviceId: String): Result<Unit>

    suspend fun disconnect(): Result<Unit>
}
