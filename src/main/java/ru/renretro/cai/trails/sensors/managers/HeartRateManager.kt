/*
 * Puts several heart rate sensor drivers behind one active driver and exposes that driver's
 * connection, health and battery flows as flows of its own. When the active driver is swapped
 * through _activeManagerFlow, every derived flow switches with it. Connects and disconnects run
 * one at a time under transitionMutex, and only one scan coroutine is tracked, with any earlier
 * scan cancelled. Every transition writes one SensorConnectionState through publishState, stamped
 * with an operation counter. A drop of a CONNECTED link that was not asked for starts a backoff
 * loop of reconnect attempts, which manualDisconnectRequested stops.
 */
package ru.renretro.cai.trails.sensors.managers

import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.renretro.cai.trails.sensors.core.DiscoveredSensor
import ru.renretro.cai.trails.sensors.core.HealthStatus
import ru.renretro.cai.trails.sensors.core.IHealthStatusSensorManager
import ru.renretro.cai.trails.sensors.core.SensorConnectionPhase
import ru.renretro.cai.trails.sensors.core.SensorConnectionState
import ru.renretro.cai.trails.sensors.core.SensorType
import ru.renretro.cai.trails.sensors.interfaces.ISensorStorage

/**
 * Singleton, so the drivers, the shared connection state and the reconnect loop have one owner for
 * the whole graph.
 */
@Singleton
class HeartRateManager @Inject constructor(
    private val callibriManager: CallibriHeartRateManager,
    private val polarManager: PolarHeartRateManager,
    private val ringManager: HealthRingManager,
    private val mockManager: MockHeartRateManager,
    internal val sensorStorage: ISensorStorage
) {
    /**
     * SupervisorJob keeps a failure in one child, such as the reconnect loop, from cancelling the
     * init collector or the stateIn sharing that runs here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Held for a whole connect or disconnect, so one transition's disconnect, pause and connect
     * steps never interleave with another's.
     */
    private val transitionMutex = Mutex()
    /**
     * Guards only activeScanJob, which both scanDevices and cancelActiveScan read and replace.
     */
    private val scanGuard = Mutex()
    /**
     * Raised once per connect or disconnect; publishState stamps the current value by default, so
     * reconnect-loop states carry the id of the latest transition.
     */
    private val operationIds = AtomicLong(0)
    /**
     * managerFor looks drivers up here and throws for any SensorType missing from this map.
     */
    private val managers: Map<SensorType, IHealthStatusSensorManager> = mapOf(
        SensorType.CALLIBRI to callibriManager,
        SensorType.POLAR to polarManager,
        SensorType.RING to ringManager,
        SensorType.MOCK to mockManager
    )

    /**
     * Starts on the mock driver, so the derived flows below have real initial values before any
     * connection.
     */
    internal val _activeManagerFlow = MutableStateFlow<IHealthStatusSensorManager>(mockManager)
    val activeManagerFlow: StateFlow<IHealthStatusSensorManager> = _activeManagerFlow.asStateFlow()

    internal val _connectionStateFlow = MutableStateFlow(SensorConnectionState())
    val connectionStateFlow: StateFlow<SensorConnectionState> = _connectionStateFlow.asStateFlow()

    private val _scanningSensorTypeFlow = MutableStateFlow<SensorType?>(null)
    val scanningSensorTypeFlow: StateFlow<SensorType?> = _scanningSensorTypeFlow.asStateFlow()

    private val _scannedSensorsFlow = MutableStateFlow<List<DiscoveredSensor>>(emptyList())
    val scannedSensorsFlow: StateFlow<List<DiscoveredSensor>> = _scannedSensorsFlow.asStateFlow()

    /**
     * Holds the Job of the coroutine that called scanDevices, not a launched job, so cancelling it
     * cancels that caller.
     */
    private var activeScanJob: Job? = null

    /**
     * Eagerly keeps each derived value current even when nothing collects it, since code below
     * reads .value directly.
     */
    val activeSensorTypeFlow: StateFlow<SensorType> = activeManagerFlow
        .map { manager -> manager.type }
        .stateIn(scope, SharingStarted.Eagerly, _activeManagerFlow.value.type)

    /**
     * flatMapLatest stops collecting the old driver when the active one changes; after a switch
     * from mock to ring, this follows the ring driver's id.
     */
    val connectedIdFlow: StateFlow<String?> = activeManagerFlow
        .flatMapLatest { manager -> manager.connectedIdFlow }
        .stateIn(scope, SharingStarted.Eagerly, _activeManagerFlow.value.connectedIdFlow.value)

    val connectedNameFlow: StateFlow<String?> = activeManagerFlow
        .flatMapLatest { manager -> manager.connectedNameFlow }
        .stateIn(scope, SharingStarted.Eagerly, _activeManagerFlow.value.connectedNameFlow.value)

    val isConnectedFlow: StateFlow<Boolean> = activeManagerFlow
        .flatMapLatest { manager -> manager.isConnectedFlow }
        .stateIn(scope, SharingStarted.Eagerly, _activeManagerFlow.value.isConnectedFlow.value)

    val healthStatusFlow: StateFlow<HealthStatus> = activeManagerFlow
        .flatMapLatest { manager -> manager.healthStatusFlow }
        .stateIn(scope, SharingStarted.Eagerly, _activeManagerFlow.value.healthStatusFlow.value)

    /**
     * Derived from the combined health flow, so it follows whichever driver is active.
     */
    val currentHeartRateFlow: StateFlow<Int?> = healthStatusFlow
        .map { status -> status.heartRate }
        .stateIn(scope, SharingStarted.Eagerly, healthStatusFlow.value.heartRate)

    val batteryLevelFlow: StateFlow<Int?> = activeManagerFlow
        .flatMapLatest { manager -> manager.batteryLevelFlow }
        .stateIn(scope, SharingStarted.Eagerly, _activeManagerFlow.value.batteryLevelFlow.value)

    /**
     * These search and discovery flows come straight from each driver and do not depend on which
     * driver is active.
     */
    val isSearchingCallibriFlow: StateFlow<Boolean> = callibriManager.isSearchingFlow
    val scannedCallibriSensorsFlow: StateFlow<List<DiscoveredSensor>> = callibriManager.discoveredSensorsFlow

    val isSearchingPolarFlow: StateFlow<Boolean> = polarManager.isSearchingFlow
    val scannedPolarSensorsFlow: StateFlow<List<DiscoveredSensor>> = polarManager.discoveredSensorsFlow

    val isSearchingRingFlow: StateFlow<Boolean> = ringManager.isSearchingFlow
    val scannedRingSensorsFlow: StateFlow<List<DiscoveredSensor>> = ringManager.discoveredSensorsFlow

    /**
     * At most one loop runs, because scheduleReconnect returns early while this job is active.
     */
    private var reconnectJob: Job? = null

    /**
     * Volatile because the init collector and the reconnect loop read it on Dispatchers.Default
     * while callers' coroutines write it.
     */
    @Volatile
    internal var manualDisconnectRequested = false

    init {
        scope.launch {
            // drop(1) skips the value a StateFlow replays on subscription, so only real changes
            // count. Requiring phase CONNECTED ignores drops during connecting, and ignores the
            // state after a manual disconnect.
            isConnectedFlow.drop(1).collect { connected ->
                // An unexpected loss of an established connection starts automatic reconnection.
                val state = _connectionStateFlow.value
                if (!connected && !manualDisconnectRequested &&
                    state.phase == SensorConnectionPhase.CONNECTED
                ) {
                    // Falls back to the stored last id; if neither exists, no reconnect is
                    // scheduled.
                    val deviceId = state.deviceId ?: sensorStorage.getLastSensorId() ?: return@collect
                    scheduleReconnect(_activeManagerFlow.value.type, deviceId)
                }
            }
        }
    }

    suspend fun scanDevices(
        sensorType: SensorType,
        timeoutMs: Long = DEFAULT_SCAN_TIMEOUT_MS
    ): Result<List<DiscoveredSensor>> {
        // Mock scans skip scan tracking and publish no state.
        if (sensorType == SensorType.MOCK) {
            return mockManager.scan(timeoutMs)
        }

        val manager = managerFor(sensorType)
        val scanToken = currentCoroutineContext()[Job]
        scanGuard.withLock {
            // A scan from another coroutine is cancelled and awaited before this one takes over; a
            // rescan from the same coroutine is not cancelled.
            activeScanJob?.takeIf { it !== scanToken }?.cancelAndJoin()
            activeScanJob = scanToken
        }
        _scanningSensorTypeFlow.value = sensorType
        _scannedSensorsFlow.value = emptyList()
        // Published only while disconnected, so a scan does not overwrite a CONNECTED state.
        if (!isConnectedFlow.value) {
            publishState(
                phase = SensorConnectionPhase.SCANNING,
                sensorType = sensorType,
                message = "Поиск устройств"
            )
        }

        return try {
            manager.scan(timeoutMs).also { result ->
                result.onSuccess { sensors ->
                    _scannedSensorsFlow.value = sensors
                }
                // A failure while connected leaves the connection state as it was.
                result.onFailure { error ->
                    if (!isConnectedFlow.value) {
                        publishState(
                            phase = SensorConnectionPhase.ERROR,
                            sensorType = sensorType,
                            message = error.message ?: "Ошибка поиска устройств"
                        )
                    }
                }
            }
        } finally {
            // Runs on cancellation too; the token is cleared only if it is still this call's,
            // since a newer scan may have replaced it.
            scanGuard.withLock {
                if (activeScanJob === scanToken) activeScanJob = null
            }
            // Left alone if another scan type has taken over.
            if (_scanningSensorTypeFlow.value == sensorType) {
                _scanningSensorTypeFlow.value = null
            }
            // Goes back to IDLE only from SCANNING, so an ERROR published above remains visible.
            if (!isConnectedFlow.value &&
                _connectionStateFlow.value.phase == SensorConnectionPhase.SCANNING
            ) {
                publishState(phase = SensorConnectionPhase.IDLE, sensorType = sensorType)
            }
        }
    }

    /**
     * Public connects count as user actions and cancel any pending reconnect loop.
     */
    suspend fun connectSensor(sensorType: SensorType, deviceId: String): Result<Unit> =
        connectSensor(sensorType, deviceId, reconnect = false)

    private suspend fun connectSensor(
        sensorType: SensorType,
        deviceId: String,
        reconnect: Boolean
    ): Result<Unit> {
        // Reconnect calls come from inside reconnectJob, so cancelling it here would cancel the
        // caller itself.
        if (!reconnect) {
            reconnectJob?.cancel()
            reconnectJob = null
        }
        // The flag is cleared so that a later unexpected drop of this new connection triggers
        // reconnection again.
        cancelActiveScan()
        manualDisconnectRequested = false

        transitionMutex.withLock {
            val targetManager = managerFor(sensorType)
            val operationId = operationIds.incrementAndGet()
            // The name comes from the target driver's last discovery list and is null if this
            // device was not found in a scan.
            publishState(
                phase = if (reconnect) SensorConnectionPhase.RECONNECTING else SensorConnectionPhase.CONNECTING,
                sensorType = sensorType,
                deviceId = deviceId,
                deviceName = targetManager.discoveredSensorsFlow.value.firstOrNull { it.id == deviceId }?.name,
                message = if (reconnect) "Восстанавливаем соединение" else "Подключение",
                operationId = operationId
            )

            val current = _activeManagerFlow.value
            if (current !== targetManager) {
                // Read before disconnect, so the 400 ms pause happens only when the old driver
                // actually held a device.
                val shouldRelease = current.isConnectedFlow.value ||
                    current.connectedIdFlow.value != null
                // On failure, return exits connectSensor and withLock releases the mutex, while
                // the old driver stays active.
                current.disconnect().onFailure { error ->
                    val cause = error ?: IllegalStateException(
                        "Не удалось отключить предыдущий датчик"
                    )
                    publishState(
                        phase = SensorConnectionPhase.ERROR,
                        sensorType = current.type,
                        deviceId = current.connectedIdFlow.value,
                        deviceName = current.connectedNameFlow.value,
                        message = cause.message,
                        operationId = operationId
                    )
                    return Result.failure(cause)
                }
                if (shouldRelease) delay(DEVICE_SWITCH_DELAY_MS)
            } else if (targetManager.isConnectedFlow.value &&
                !targetManager.connectedIdFlow.value.equals(deviceId, ignoreCase = true)
            ) {
                targetManager.disconnect().onFailure { error ->
                    val cause = error ?: IllegalStateException(
                        "Не удалось отключить текущий датчик"
                    )
                    publishState(
                        phase = SensorConnectionPhase.ERROR,
                        sensorType = targetManager.type,
                        deviceId = targetManager.connectedIdFlow.value,
                        deviceName = targetManager.connectedNameFlow.value,
                        message = cause.message,
                        operationId = operationId
                    )
                    return Result.failure(cause)
                }
                delay(DEVICE_SWITCH_DELAY_MS)
            }

            // Set before connect, so the derived flows follow the target while it connects; it
            // stays active even if the connect fails.
            _activeManagerFlow.value = targetManager
            val result = targetManager.connect(deviceId)
            // Both a successful Result and a confirmed isConnectedFlow are needed; a driver that
            // reports success but is not connected ends in ERROR.
            return if (result.isSuccess && targetManager.isConnectedFlow.value) {
                // Stored only after a confirmed connection, so auto-connect and reconnection fall
                // back to this device.
                sensorStorage.saveLastSensor(deviceId, sensorType)
                publishState(
                    phase = SensorConnectionPhase.CONNECTED,
                    sensorType = sensorType,
                    deviceId = targetManager.connectedIdFlow.value ?: deviceId,
                    deviceName = targetManager.connectedNameFlow.value,
                    operationId = operationId
                )
                Result.success(Unit)
            } else {
                val cause = result.exceptionOrNull() ?: IllegalStateException(
                    "Датчик не подтвердил подключение"
                )
                publishState(
                    phase = SensorConnectionPhase.ERROR,
                    sensorType = sensorType,
                    deviceId = deviceId,
                    deviceName = targetManager.connectedNameFlow.value,
                    message = cause.message ?: "Не удалось подключиться",
                    operationId = operationId
                )
                Result.failure(cause)
            }
        }
    }

    /**
     * The flag is set first so the drop collector and the reconnect loop stop. The stored sensor
     * is cleared and IDLE is published even if the disconnect failed; the failure message goes
     * into that state.
     */
    suspend fun disconnectCurrent(): Result<Unit> {
        manualDisconnectRequested = true
        reconnectJob?.cancel()
        reconnectJob = null
        cancelActiveScan()

        return transitionMutex.withLock {
            val manager = _activeManagerFlow.value
            val operationId = operationIds.incrementAndGet()
            publishState(
                phase = SensorConnectionPhase.DISCONNECTING,
                sensorType = manager.type,
                deviceId = manager.connectedIdFlow.value,
                deviceName = manager.connectedNameFlow.value,
                message = "Отключение",
                operationId = operationId
            )
            val result = manager.disconnect()
            sensorStorage.clearLastSensor()
            publishState(
                phase = SensorConnectionPhase.IDLE,
                sensorType = manager.type,
                message = result.exceptionOrNull()?.message,
                operationId = operationId
            )
            result
        }
    }

    /**
     * Returns success without doing anything when already connected or when no sensor type is
     * stored. It connects with reconnect=true, so a running loop is not cancelled, and it
     * schedules the loop on failure unless a manual disconnect was asked for.
     */
    suspend fun tryAutoConnectLast(): Result<Unit> {
        if (isConnectedFlow.value) {
            return Result.success(Unit)
        }
        val sensorType = sensorStorage.getLastSensorType() ?: return Result.success(Unit)
        val sensorId = sensorStorage.getLastSensorId()
            ?: return Result.failure(IllegalStateException("Не сохранён идентификатор датчика"))
        return connectSensor(sensorType, sensorId, reconnect = true).onFailure { error ->
            if (!manualDisconnectRequested) scheduleReconnect(sensorType, sensorId)
        }
    }

    suspend fun scanCallibriDevices(timeoutMs: Long = DEFAULT_SCAN_TIMEOUT_MS) =
        scanDevices(SensorType.CALLIBRI, timeoutMs)

    suspend fun connectCallibri(deviceId: String) = connectSensor(SensorType.CALLIBRI, deviceId)

    suspend fun scanPolarDevices(timeoutMs: Long = DEFAULT_SCAN_TIMEOUT_MS) =
        scanDevices(SensorType.POLAR, timeoutMs)

    suspend fun connectPolar(deviceId: String) = connectSensor(SensorType.POLAR, deviceId)

    suspend fun scanRingDevices(timeoutMs: Long = DEFAULT_SCAN_TIMEOUT_MS) =
        scanDevices(SensorType.RING, timeoutMs)

    suspend fun connectRing(deviceMac: String) = connectSensor(SensorType.RING, deviceMac)

    /**
     * The mock driver is always connected with this fixed id.
     */
    suspend fun connectMock(): Result<Unit> = connectSensor(SensorType.MOCK, "mock_sensor")

    /**
     * Read from storage on every access.
     */
    val lastSensorType: SensorType? get() = sensorStorage.getLastSensorType()

    /**
     * Skips the caller's own scan, so a coroutine that is scanning is not cancelled by its own
     * connect.
     */
    private suspend fun cancelActiveScan() {
        val current = currentCoroutineContext()[Job]
        val scan = scanGuard.withLock {
            activeScanJob?.takeIf { it !== current }?.also { activeScanJob = null }
        }
        // Joined outside the lock so the scan's own cleanup can acquire it.
        scan?.cancelAndJoin()
        _scanningSensorTypeFlow.value = null
    }

    /**
     * For each of the five delays, it publishes RECONNECTING with the attempt number, waits, then
     * tries. The waits add up to 1+2+5+10+30 = 48 s plus the time of each attempt before the final
     * ERROR. The first success ends the loop.
     */
    internal fun scheduleReconnect(sensorType: SensorType, deviceId: String) {
        if (reconnectJob?.isActive == true) return
        reconnectJob = scope.launch {
            RECONNECT_DELAYS_MS.forEachIndexed { index, delayMs ->
                if (!isActive || manualDisconnectRequested) return@launch
                publishState(
                    phase = SensorConnectionPhase.RECONNECTING,
                    sensorType = sensorType,
                    deviceId = deviceId,
                    message = "Переподключение, попытка ${index + 1}"
                )
                delay(delayMs)
                if (connectSensor(sensorType, deviceId, reconnect = true).isSuccess) return@launch
            }
            publishState(
                phase = SensorConnectionPhase.ERROR,
                sensorType = sensorType,
                deviceId = deviceId,
                message = "Не удалось восстановить соединение"
            )
        }
    }

    /**
     * Throws IllegalArgumentException for an unmapped type; in connectSensor it is thrown inside
     * withLock, which still releases the mutex.
     */
    private fun managerFor(sensorType: SensorType): IHealthStatusSensorManager =
        managers[sensorType]
            ?: throw IllegalArgumentException("Нет драйвера для $sensorType")

    /**
     * Replaces the whole state, so fields not passed become null; for example, IDLE after a
     * disconnect has no deviceId.
     */
    internal fun publishState(
        phase: SensorConnectionPhase,
        sensorType: SensorType? = null,
        deviceId: String? = null,
        deviceName: String? = null,
        message: String? = null,
        operationId: Long = operationIds.get()
    ) {
        _connectionStateFlow.value = SensorConnectionState(
            phase = phase,
            sensorType = sensorType,
            deviceId = deviceId,
            deviceName = deviceName,
            message = message,
            operationId = operationId
        )
    }

    /**
     * Delays are in milliseconds; DEVICE_SWITCH_DELAY_MS is the pause between disconnecting one
     * device and connecting the next.
     */
    companion object {
        private const val DEFAULT_SCAN_TIMEOUT_MS = 8_000L
        private const val DEVICE_SWITCH_DELAY_MS = 400L

        private val RECONNECT_DELAYS_MS = longArrayOf(
            1_000L,
            2_000L,
            5_000L,
            10_000L,
            30_000L
        )
    }
}
