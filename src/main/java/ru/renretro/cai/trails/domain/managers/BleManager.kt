/*
 * Exposes Bluetooth heart-rate sensor state and actions to the domain layer through one injected
 * singleton, and keeps no state of its own. Callers observe the StateFlow properties for
 * connection, scan and reading updates, and call the suspend methods to search, connect or
 * disconnect. Each method returns heartRateManager's Result as it is, so failures reach the caller
 * unchanged.
 */
package ru.renretro.cai.trails.domain.managers

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.StateFlow

import ru.renretro.cai.trails.sensors.core.DiscoveredSensor
import ru.renretro.cai.trails.sensors.core.HealthStatus
import ru.renretro.cai.trails.sensors.core.SensorConnectionState
import ru.renretro.cai.trails.sensors.core.SensorType
import ru.renretro.cai.trails.sensors.managers.HeartRateManager

/**
 * Тонкая обёртка над HeartRateManager: пробрасывает его потоки состояния датчиков
 * и делегирует ему поиск, подключение и отключение датчиков.
 */
@Singleton
class BleManager @Inject constructor(
    private val heartRateManager: HeartRateManager
) {

    /**
     * Each flow is read once, when this singleton is built, and never reassigned. Its values
     * change only inside heartRateManager.
     */
    val activeSensorTypeFlow: StateFlow<SensorType> = heartRateManager.activeSensorTypeFlow
    val connectedIdFlow: StateFlow<String?> = heartRateManager.connectedIdFlow
    val connectedNameFlow: StateFlow<String?> = heartRateManager.connectedNameFlow
    val isConnectedFlow: StateFlow<Boolean> = heartRateManager.isConnectedFlow
    val healthStatusFlow: StateFlow<HealthStatus> = heartRateManager.healthStatusFlow
    val currentHeartRateFlow: StateFlow<Int?> = heartRateManager.currentHeartRateFlow
    val batteryLevelFlow: StateFlow<Int?> = heartRateManager.batteryLevelFlow
    val connectionStateFlow: StateFlow<SensorConnectionState> = heartRateManager.connectionStateFlow
    val scanningSensorTypeFlow: StateFlow<SensorType?> = heartRateManager.scanningSensorTypeFlow
    val scannedSensorsFlow: StateFlow<List<DiscoveredSensor>> = heartRateManager.scannedSensorsFlow

    /**
     * Per-vendor search flags and result lists sit next to the generic scanningSensorTypeFlow and
     * scannedSensorsFlow. Which set a given scan updates is decided by heartRateManager.
     */
    val isSearchingCallibriFlow: StateFlow<Boolean> = heartRateManager.isSearchingCallibriFlow
    val scannedCallibriSensorsFlow: StateFlow<List<DiscoveredSensor>> =
        heartRateManager.scannedCallibriSensorsFlow
    val isSearchingPolarFlow: StateFlow<Boolean> = heartRateManager.isSearchingPolarFlow
    val scannedPolarSensorsFlow: StateFlow<List<DiscoveredSensor>> =
        heartRateManager.scannedPolarSensorsFlow
    val isSearchingRingFlow: StateFlow<Boolean> = heartRateManager.isSearchingRingFlow
    val scannedRingSensorsFlow: StateFlow<List<DiscoveredSensor>> =
        heartRateManager.scannedRingSensorsFlow

    /**
     * The default timeout of 8000L ms is 8 seconds. The Callibri, Polar and ring scans use the
     * same default.
     */
    suspend fun scanDevices(
        sensorType: SensorType,
        timeoutMs: Long = 8000L
    ): Result<List<DiscoveredSensor>> = heartRateManager.scanDevices(sensorType, timeoutMs)

    suspend fun connectSensor(sensorType: SensorType, deviceId: String): Result<Unit> =
        heartRateManager.connectSensor(sensorType, deviceId)

    suspend fun scanCallibriDevices(timeoutMs: Long = 8000L): Result<List<DiscoveredSensor>> =
        heartRateManager.scanCallibriDevices(timeoutMs)

    suspend fun connectCallibri(deviceId: String): Result<Unit> =
        heartRateManager.connectCallibri(deviceId)

    suspend fun scanPolarDevices(timeoutMs: Long = 8000L): Result<List<DiscoveredSensor>> =
        heartRateManager.scanPolarDevices(timeoutMs)

    suspend fun connectPolar(deviceId: String): Result<Unit> =
        heartRateManager.connectPolar(deviceId)

    /**
     * Unlike the other connect calls, this one takes no device identifier.
     */
    suspend fun connectMock(): Result<Unit> = heartRateManager.connectMock()

    suspend fun scanRingDevices(timeoutMs: Long = 8000L): Result<List<DiscoveredSensor>> =
        heartRateManager.scanRingDevices(timeoutMs)

    /**
     * The ring is addressed by a parameter named deviceMac, while the other connect calls take
     * deviceId.
     */
    suspend fun connectRing(deviceMac: String): Result<Unit> =
        heartRateManager.connectRing(deviceMac)

    suspend fun disconnectCurrent(): Result<Unit> = heartRateManager.disconnectCurrent()

    suspend fun tryAutoConnectLast(): Result<Unit> = heartRateManager.tryAutoConnectLast()

    /**
     * This is a plain, non-suspending read of the current value rather than a flow, so callers are
     * not told when it changes.
     */
    fun getLastSensorType(): SensorType? = heartRateManager.lastSensorType
}
