/*
 * Wraps a ring SDK behind the app's common health-sensor manager interface and mirrors its
 * connection, scan, heart-rate and ECG state into StateFlows. Initialisation is lazy: nearly every
 * public entry point first calls ensureModuleReady, which starts the SDK once and registers one
 * status listener that feeds the connection flows. Connecting waits for a ready status with a
 * matching MAC, then starts the continuous heart-rate controller, whose samples update
 * healthStatusFlow. ECG sessions are owned here, so screens only attach listeners through a
 * fan-out object and can stop watching without ending a session.
 */
package ru.renretro.cai.trails.sensors.managers

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.renretro.cai.trails.sensors.core.DiscoveredSensor
import ru.renretro.cai.trails.sensors.core.HealthStatus
import ru.renretro.cai.trails.sensors.core.IHealthStatusSensorManager
import ru.renretro.cai.trails.sensors.core.SensorType
import ru.zendafen.healthring.HealthRingConfig
import ru.zendafen.healthring.HealthRingManager as RingSdk
import ru.zendafen.healthring.connection.HealthRingConnection
import ru.zendafen.healthring.device.HeartMonitorSnapshot
import ru.zendafen.healthring.device.HeartRateMonitorController
import ru.zendafen.healthring.device.HeartRateSample
import ru.zendafen.healthring.ecg.EcgHrvSessionController
import ru.zendafen.healthring.ecg.EcgSessionSnapshot
import ru.zendafen.healthring.ecg.EcgStage
import ru.zendafen.healthring.logging.EcgSessionLogger
import ru.zendafen.healthring.model.RingConnectCallback
import ru.zendafen.healthring.model.RingScanListener
import ru.zendafen.healthring.model.RingStatus
import ru.zendafen.healthring.model.RingStatusListener

/**
 * One instance per app, so the SDK is initialised once and all screens observe the same flows.
 */
@Singleton
class HealthRingManager @Inject constructor(
    @ApplicationContext private val appContext: Context
) : IHealthStatusSensorManager {

    companion object {
        /**
         * Pause between dropping the old link and requesting a new one in connect.
         */
        private const val CONNECT_AFTER_DISCONNECT_DELAY_MS = 500L
        /**
         * Upper bound on waiting for a ready status; when it expires, connect disconnects and
         * returns a failure.
         */
        private const val CONNECT_TIMEOUT_MS = 25_000L
    }

    /**
     * Read outside the lock in ensureSdkInitialized and in the guards of stopHeartMonitoring,
     * isHeartMonitoringActive and disconnectInternal, so writes must be visible across threads.
     */
    @Volatile
    private var sdkInitialized = false

    override val type: SensorType = SensorType.RING

    /** В качестве ID используется MAC из [RingStatus.deviceMac]. */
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

    /** Уровень заряда не обновляется. */
    private val _batteryLevelFlow = MutableStateFlow<Int?>(null)
    override val batteryLevelFlow: StateFlow<Int?> = _batteryLevelFlow.asStateFlow()

    private val _discoveredSensorsFlow = MutableStateFlow<List<DiscoveredSensor>>(emptyList())
    override val discoveredSensorsFlow: StateFlow<List<DiscoveredSensor>> = _discoveredSensorsFlow.asStateFlow()

    /** Активен ли непрерывный цикл измерения пульса. */
    private val _heartMonitoringActiveFlow = MutableStateFlow(false)
    val heartMonitoringActiveFlow: StateFlow<Boolean> = _heartMonitoringActiveFlow.asStateFlow()

    /**
     * Copies every SDK status into the three connection flows. The name falls back to the MAC when
     * the device reports none.
     */
    private val statusListener = RingStatusListener { status ->
        _isConnectedFlow.value = status.isReady
        _connectedIdFlow.value = status.deviceMac
        _connectedNameFlow.value = status.deviceName ?: status.deviceMac
        // Возобновить цикл пульса после переподключения.
        if (status.isReady && heartController.isMonitoring()) {
            // Only reached when the status is ready and the controller already reports a running
            // cycle, so a plain reconnect never starts monitoring by itself.
            heartController.resumeAfterReconnect()
        }
    }

    /**
     * Built on first use from RingSdk.connection, so it must only be touched after
     * RingSdk.initialize; the sdkInitialized guards in stop and isActive exist so they never
     * create it early.
     */
    private val heartController: HeartRateMonitorController by lazy {
        HeartRateMonitorController(
            RingSdk.device,
            getConnection(),
            RingSdk.preferences,
            object : HeartRateMonitorController.Listener {
                override fun onSample(sample: HeartRateSample) {
                    // Non-positive readings are dropped, so a failed measurement never overwrites
                    // the last valid heart rate.
                    if (sample.bpm <= 0) return
                    _healthStatusFlow.value = _healthStatusFlow.value.copy(
                        heartRate = sample.bpm,
                        updatedAtEpochMs = sample.timeMs
                    )
                }

                override fun onCycleComplete(summary: HeartRateSample?) {
                    // A null summary is ignored; otherwise the summary is published exactly like a
                    // single sample.
                    summary?.let { onSample(it) }
                }

                override fun onSnapshot(snapshot: HeartMonitorSnapshot) {
                    _heartMonitoringActiveFlow.value = snapshot.monitoring
                }
            }
        )
    }

    /**
     * Safe to call repeatedly: initialisation runs once, and the re-sync pushes the current SDK
     * status into the flows even when no change event arrived.
     */
    fun ensureModuleReady() {
        ensureSdkInitialized()
        syncConnectionFromModule()
    }

    /** Подтянуть статус подключения из SDK. */
    fun syncConnectionFromModule() {
        ensureSdkInitialized()
        // Feeds the current status through the same listener the SDK calls, so the flows follow
        // one code path.
        statusListener.onStatusChanged(getConnection().status)
    }

    private fun ensureSdkInitialized() {
        // Double-checked locking: the fast path skips the monitor, and the second check inside
        // stops two threads from both initialising.
        if (sdkInitialized) return
        synchronized(this) {
            if (sdkInitialized) return
            RingSdk.initialize(
                appContext,
                HealthRingConfig(false, false)
            )
            RingSdk.connection.addStatusListener(statusListener)
            // The listener is registered first and then fed the current status, so the flows are
            // filled even if no change event follows.
            statusListener.onStatusChanged(RingSdk.connection.status)
            // Set last, so a thread that sees true on the fast path also sees the listener in
            // place.
            sdkInitialized = true
        }
    }

    private fun getConnection(): HealthRingConnection = RingSdk.connection

    override suspend fun scan(timeoutMs: Long): Result<List<DiscoveredSensor>> {
        ensureModuleReady()
        // While a scan is running, a second call gets the current partial list instead of a
        // parallel scan.
        if (_isSearchingFlow.value) {
            return Result.success(_discoveredSensorsFlow.value)
        }

        // Keyed by MAC, so repeated advertisements of one ring replace its entry with the latest
        // RSSI instead of adding duplicates.
        val map = ConcurrentHashMap<String, DiscoveredSensor>()
        val scanListener = RingScanListener { device ->
            val id = device.mac
            val name = device.name
                ?.takeIf { it.isNotBlank() }
                ?: "HealthRing ($id)"
            map[id] = DiscoveredSensor(
                id = id,
                name = name,
                type = SensorType.RING,
                rssi = device.rssi
            )
            // Strongest signal first; a null RSSI counts as Int.MIN_VALUE and sorts last, e.g.
            // -60, -80, null.
            _discoveredSensorsFlow.value = map.values.sortedByDescending { it.rssi ?: Int.MIN_VALUE }
        }

        _isSearchingFlow.value = true
        _discoveredSensorsFlow.value = emptyList()

        // Added before startScan so early results are not missed; the finally block always removes
        // it.
        getConnection().addScanListener(scanListener)
        return try {
            getConnection().clearScannedDevices()
            getConnection().startScan()
            // Short scans are stretched: timeoutMs 500 scans for 2000 ms, while 10000 stays 10000.
            val scanDurationMs = timeoutMs.coerceAtLeast(2000)
            delay(scanDurationMs)
            Result.success(_discoveredSensorsFlow.value)
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than turned into a failure Result; finally still
            // stops the scan.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        } finally {
            // A failing stopScan is swallowed so the listener is still removed and isSearchingFlow
            // is reset.
            try {
                getConnection().stopScan()
            } catch (_: Throwable) {
            }
            getConnection().removeScanListener(scanListener)
            _isSearchingFlow.value = false
        }
    }

    override suspend fun connect(deviceId: String): Result<Unit> {
        ensureModuleReady()
        val connection = getConnection()
        // Already linked to the same ring, compared case-insensitively: no reconnect, only make
        // sure the heart cycle runs.
        if (connection.isReady && connection.status.deviceMac.equals(deviceId, ignoreCase = true)) {
            startHeartMonitoringInternal()
            return Result.success(Unit)
        }
        // Drops any current link and resets the flows, but keeps the heart monitor so a running
        // cycle is not cleared here.
        disconnectInternal(stopHeartMonitor = false)
        delay(CONNECT_AFTER_DISCONNECT_DELAY_MS)

        return withContext(Dispatchers.Main) {
            // A timeout yields null, which is treated the same as not connected.
            val connected = withTimeoutOrNull(CONNECT_TIMEOUT_MS) {
                suspendCancellableCoroutine { cont ->
                    var finished = false
                    var statusListener: RingStatusListener? = null

                    // Both the status listener and the connect callback can report success; the
                    // finished flag makes sure the continuation resumes only once and the
                    // temporary listener is removed.
                    fun completeSuccess() {
                        if (finished) return
                        finished = true
                        statusListener?.let { getConnection().removeStatusListener(it) }
                        cont.resume(true)
                    }

                    // Local listener that shadows the class field; it completes only for a ready
                    // status whose MAC matches deviceId.
                    statusListener = object : RingStatusListener {
                        override fun onStatusChanged(status: RingStatus) {
                            if (finished) return
                            if (status.isReady && status.deviceMac.equals(deviceId, ignoreCase = true)) {
                                completeSuccess()
                            }
                        }
                    }
                    getConnection().addStatusListener(statusListener!!)

                    // The result code is ignored; success is judged only from the connection
                    // status read at callback time.
                    getConnection().connect(deviceId, object : RingConnectCallback {
                        override fun onResult(code: Int) {
                            val status = getConnection().status
                            if (!finished &&
                                status.isReady &&
                                status.deviceMac.equals(deviceId, ignoreCase = true)
                            ) {
                                completeSuccess()
                            }
                        }
                    })

                    // On timeout or cancellation, the temporary listener is removed if success
                    // never came.
                    cont.invokeOnCancellation {
                        if (!finished) {
                            statusListener?.let { getConnection().removeStatusListener(it) }
                        }
                    }
                }
            } ?: false

            if (!connected) {
                try {
                    // Abandons a half-open attempt; errors are swallowed so the timeout failure is
                    // still returned.
                    getConnection().disconnect()
                } catch (_: Throwable) {
                }
                return@withContext Result.failure(
                    IllegalStateException("Таймаут подключения кольца")
                )
            }

            // Reached only after a matching ready status, so the heart cycle starts on the right
            // ring.
            startHeartMonitoringInternal()
            Result.success(Unit)
        }
    }

    override suspend fun disconnect(): Result<Unit> {
        // Always reports success: SDK errors are swallowed inside, and before initialisation
        // nothing happens.
        disconnectInternal(stopHeartMonitor = true)
        return Result.success(Unit)
    }

    /** Запустить цикл пульса, если кольцо уже на связи. */
    fun ensureHeartMonitoringIfConnected() {
        ensureModuleReady()
        // Depends on isConnectedFlow, which holds the last status the SDK reported.
        if (_isConnectedFlow.value) {
            startHeartMonitoringInternal()
        }
    }

    /** Включить цикл пульса, если кольцо подключено. */
    fun startHeartMonitoring() {
        ensureModuleReady()
        if (_isConnectedFlow.value) {
            startHeartMonitoringInternal()
        }
    }

    fun stopHeartMonitoring() {
        // Before initialisation there is nothing to stop, and returning early avoids creating the
        // lazy controller.
        if (!sdkInitialized) return
        // Clears the saved session flag before stopping the controller.
        RingSdk.preferences.setHeartMonitorSessionActive(false)
        heartController.stop()
        _heartMonitoringActiveFlow.value = false
    }

    /**
     * Returns false before initialisation without touching the lazy controller.
     */
    fun isHeartMonitoringActive(): Boolean = sdkInitialized && heartController.isMonitoring()

    fun syncHeartMonitoringState() {
        _heartMonitoringActiveFlow.value = isHeartMonitoringActive()
    }

    /** Слушатели ЭКГ-сессии; сессия живёт здесь, а не в экране, и переживает его остановку. */
    private val ecgListeners = CopyOnWriteArraySet<EcgHrvSessionController.Listener>()
    /**
     * Only one session is kept; startEcgSession replaces it and the old controller is dropped.
     */
    private var ecgController: EcgHrvSessionController? = null
    private var ecgLogger: EcgSessionLogger? = null

    /**
     * Iterates a copy-on-write set, so a listener may add or remove listeners during a callback
     * without breaking the loop.
     */
    private val ecgFanOut = object : EcgHrvSessionController.Listener {
        override fun onSnapshot(snapshot: EcgSessionSnapshot) = ecgListeners.forEach { it.onSnapshot(snapshot) }
        override fun onEcgSamples(samples: List<Int>) = ecgListeners.forEach { it.onEcgSamples(samples) }
        override fun onRrIntervals(rr: List<Int>) = ecgListeners.forEach { it.onRrIntervals(rr) }
        override fun onFinished(rr: List<Int>, logger: EcgSessionLogger) =
            ecgListeners.forEach { it.onFinished(rr, logger) }
        override fun onStopped(reason: String, rr: List<Int>, logger: EcgSessionLogger) =
            ecgListeners.forEach { it.onStopped(reason, rr, logger) }
    }

    fun addEcgListener(listener: EcgHrvSessionController.Listener) {
        // Set semantics: adding the same listener twice still delivers each event once.
        ecgListeners.add(listener)
    }

    fun removeEcgListener(listener: EcgHrvSessionController.Listener) {
        ecgListeners.remove(listener)
    }

    /** Новая ЭКГ-сессия длиной [measurementMs]; [params] пишутся в её журнал. Идущая сессия сначала останавливается. */
    fun startEcgSession(measurementMs: Long, params: Map<String, Any?>) {
        ensureModuleReady()
        // The previous session is stopped with reason "restarted" before the new logger is
        // created, so its stop events still carry its own logger.
        ecgController?.stop("restarted")
        val logger = EcgSessionLogger.start(appContext)
        logger.event("session_params", params)
        ecgLogger = logger
        // The controller is stored before start returns, so the query methods already see the new
        // session.
        ecgController = EcgHrvSessionController(logger, ecgFanOut, measurementMs = measurementMs).also { it.start() }
    }

    fun stopEcgSession(reason: String) {
        // Does nothing when no session was ever started.
        ecgController?.stop(reason)
    }

    fun isEcgSessionActive(): Boolean = ecgController?.isActive == true

    fun currentEcgLogger(): EcgSessionLogger? = ecgLogger

    /**
     * Empty when no session exists.
     */
    fun currentEcgRr(): List<Int> = ecgController?.rr().orEmpty()

    fun currentEcgStage(): EcgStage? = ecgController?.currentStage()

    private fun startHeartMonitoringInternal() {
        // Already running means no restart, so connect and the start methods can be called
        // repeatedly.
        if (heartController.isMonitoring()) return
        RingSdk.preferences.setHeartMonitorSessionActive(true, false)
        heartController.start(false)
        // Read back from the controller instead of assuming start succeeded.
        _heartMonitoringActiveFlow.value = heartController.isMonitoring()
    }

    private fun disconnectInternal(stopHeartMonitor: Boolean) {
        // Before initialisation there is no link, and the flows are left untouched.
        if (!sdkInitialized) return
        if (stopHeartMonitor) {
            stopHeartMonitoring()
        }
        try {
            getConnection().stopScan()
        } catch (_: Throwable) {
        }
        // Each SDK call is guarded separately, so a failing stopScan or disconnect never stops the
        // flow reset below.
        try {
            getConnection().disconnect()
        } catch (_: Throwable) {
        }
        _isConnectedFlow.value = false
        _connectedIdFlow.value = null
        _connectedNameFlow.value = null
        // A default HealthStatus clears the last heart rate, so old readings are not shown for a
        // dropped ring.
        _healthStatusFlow.value = HealthStatus()
        _batteryLevelFlow.value = null
    }
}
