/*
 * Emulates a health-status sensor without hardware by driving a set of StateFlows that observers
 * read. Scanning waits briefly and then publishes one fixed sensor. Connecting fills in the
 * connection state and starts a background coroutine that moves the heart rate in a random walk
 * once per second. Disconnecting cancels that coroutine and resets every flow to its disconnected
 * value. The streaming loop also stops once isConnectedFlow turns false, so connection state and
 * streaming stay tied together.
 */
package ru.renretro.cai.trails.sensors.managers

import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.sensors.core.DiscoveredSensor
import ru.renretro.cai.trails.sensors.core.HealthStatus
import ru.renretro.cai.trails.sensors.core.IHealthStatusSensorManager
import ru.renretro.cai.trails.sensors.core.SensorType

/**
 * Mock manager that emulates a health-status sensor.
 */
@Singleton
class MockHeartRateManager @Inject constructor() : IHealthStatusSensorManager {

    override val type: SensorType = SensorType.MOCK

    /**
     * SupervisorJob keeps a failing child coroutine from cancelling the scope, so later connects
     * can still launch streaming.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Holds the single active streaming coroutine, or null when idle; each connect replaces it.
     */
    private var hrJob: Job? = null

    private val _connectedIdFlow = MutableStateFlow<String?>(null)
    override val connectedIdFlow: StateFlow<String?> = _connectedIdFlow.asStateFlow()

    private val _connectedNameFlow = MutableStateFlow<String?>(null)
    override val connectedNameFlow: StateFlow<String?> = _connectedNameFlow.asStateFlow()

    private val _isConnectedFlow = MutableStateFlow(false)
    override val isConnectedFlow: StateFlow<Boolean> = _isConnectedFlow.asStateFlow()

    private val _healthStatusFlow = MutableStateFlow(HealthStatus())
    override val healthStatusFlow: StateFlow<HealthStatus> = _healthStatusFlow.asStateFlow()

    private val _isSearchingFlow = MutableStateFlow(false)
    override val isSearchingFlow: StateFlow<Boolean> = _isSearchingFlow.asStateFlow()

    private val _batteryLevelFlow = MutableStateFlow(100)
    override val batteryLevelFlow: StateFlow<Int> = _batteryLevelFlow.asStateFlow()

    private val _discoveredSensorsFlow = MutableStateFlow<List<DiscoveredSensor>>(emptyList())
    override val discoveredSensorsFlow: StateFlow<List<DiscoveredSensor>> = _discoveredSensorsFlow.asStateFlow()

    override suspend fun scan(timeoutMs: Long): Result<List<DiscoveredSensor>> {
        _isSearchingFlow.value = true
        val result = runCatching {
            // The wait is capped at 600 ms: a timeout of 5000 waits 600 ms, while 200 waits only
            // 200 ms.
            delay(minOf(timeoutMs, 600L))
            val sensor = DiscoveredSensor(
                id = MOCK_ID,
                name = "Mock HR Sensor",
                type = SensorType.MOCK,
                rssi = null
            )
            _discoveredSensorsFlow.value = listOf(sensor)
            listOf(sensor)
        }
        // Runs after runCatching, so the searching flag is cleared even when the body throws.
        _isSearchingFlow.value = false
        return result
    }

    override suspend fun connect(deviceId: String): Result<Unit> = runCatching {
        // A blank id falls back to MOCK_ID, so the connection always has a non-empty id.
        val id = deviceId.ifBlank { MOCK_ID }
        _connectedIdFlow.value = id
        _connectedNameFlow.value = "Mock HR Sensor"
        _isConnectedFlow.value = true
        _batteryLevelFlow.value = 100
        // Streaming starts only after isConnectedFlow is true, because the loop exits as soon as
        // it sees false.
        startMockStreaming()
    }

    override suspend fun disconnect(): Result<Unit> = runCatching {
        hrJob?.cancel()
        hrJob = null
        _healthStatusFlow.value = HealthStatus()
        _connectedIdFlow.value = null
        _connectedNameFlow.value = null
        _isConnectedFlow.value = false
        _batteryLevelFlow.value = 100
    }

    private fun startMockStreaming() {
        // Cancelling the earlier job first stops two loops from writing heart rates at the same
        // time.
        hrJob?.cancel()
        hrJob = scope.launch {
            // Starts between 72 and 91 inclusive; each step adds -3 to 3, clamped to 58..165, so
            // 164 plus 3 stays at 165.
            var hr = Random.nextInt(72, 92)
            while (isActive && _isConnectedFlow.value) {
                hr = (hr + Random.nextInt(-3, 4)).coerceIn(58, 165)
                _healthStatusFlow.value = _healthStatusFlow.value.copy(
                    heartRate = hr,
                    updatedAtEpochMs = System.currentTimeMillis()
                )
                delay(1000L)
            }
        }
    }

    companion object {
        /**
         * Used both as the scanned sensor's id and as the fallback id in connect.
         */
        const val MOCK_ID = "mock_sensor"
    }
}
