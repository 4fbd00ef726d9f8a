/*
 * Finds Callibri sensors, connects to one, streams its ECG samples and publishes heart rate and a
 * pressure index through StateFlows. scan and findDevice both run the shared Scanner and fill
 * sensorInfos, which connect reads before it falls back to a targeted search. connect closes any
 * previous sensor, configures the new one, waits for StateInRange, and then startSignal attaches a
 * CallibriMath pipeline to the sample callback. Caller coroutines, SDK callbacks and the internal
 * scope share sensor, signalStarted and ecgMath, and callbacks check against sensor to ignore a
 * replaced device. disconnect and a failed connect both tear down through closeCurrentSensor and
 * then resetConnectionState.
 */
package ru.renretro.cai.trails.sensors.managers

import android.util.Log
import com.garvirix.neuro.Callibri
import com.garvirix.neuro.Scanner
import com.garvirix.neuro.types.CallibriSignalData
import com.garvirix.neuro.types.CallibriSignalType
import com.garvirix.neuro.types.SensorCommand
import com.garvirix.neuro.types.SensorFamily
import com.garvirix.neuro.types.SensorFilter
import com.garvirix.neuro.types.SensorInfo
import com.garvirix.neuro.types.SensorSamplingFrequency
import com.garvirix.neuro.types.SensorState
import com.neurotech.callibriutils.CallibriMath
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.renretro.cai.trails.sensors.core.DiscoveredSensor
import ru.renretro.cai.trails.sensors.core.HealthStatus
import ru.renretro.cai.trails.sensors.core.IHealthStatusSensorManager
import ru.renretro.cai.trails.sensors.core.SensorType
import java.util.concurrent.ConcurrentHashMap

@Singleton
class CallibriHeartRateManager @Inject constructor() : IHealthStatusSensorManager {

    companion object {
        private const val TAG = "CallibriHrManager"
        /**
         * connect waits this long for StateInRange after created.connect(); on expiry withTimeout
         * throws, runCatching turns that into a failure, and the onFailure teardown runs.
         */
        private const val CONNECT_TIMEOUT_MS = 20_000L
        /**
         * Bounds findDevice's targeted scan, used when connect gets an id that is not in the
         * cache.
         */
        private const val RESTORE_SCAN_TIMEOUT_MS = 8_000L
        /**
         * Passed to CallibriMath, while configureSensor sets FrequencyHz1000 separately, so the
         * two must change together.
         */
        private const val SAMPLING_FREQUENCY_HZ = 1000
        private const val ECG_WINDOW_SIZE = 500
        private const val PRESSURE_INDEX_WINDOWS = 30
        /**
         * A heart rate outside 30..240 is dropped rather than published; for example getHR 25.7
         * becomes 25 after toInt and is discarded.
         */
        private const val MIN_HEART_RATE = 30
        private const val MAX_HEART_RATE = 240
    }

    override val type: SensorType = SensorType.CALLIBRI

    /**
     * SupervisorJob keeps a failed background startSignal from cancelling the scope, so later
     * launches still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Keyed by trimmed address and filled by both scan callbacks; it is cleared only at the start
     * of scan, and connect consults it before searching again.
     */
    private val sensorInfos = ConcurrentHashMap<String, SensorInfo>()

    private var scanner: Scanner? = null
    private var sensor: Callibri? = null
    private var ecgMath: CallibriMath? = null
    /**
     * Guards against starting the stream twice; it is reset on out-of-range and on close so that a
     * reconnect starts the stream again.
     */
    private var signalStarted = false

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

    private val _batteryLevelFlow = MutableStateFlow<Int?>(null)
    override val batteryLevelFlow: StateFlow<Int?> = _batteryLevelFlow.asStateFlow()

    private val _discoveredSensorsFlow = MutableStateFlow<List<DiscoveredSensor>>(emptyList())
    override val discoveredSensorsFlow: StateFlow<List<DiscoveredSensor>> =
        _discoveredSensorsFlow.asStateFlow()

    /**
     * Kept as a field so ensureScanner and scan can reinstall it after findDevice has replaced
     * sensorsChanged with its own callback.
     */
    private val scannerCallback = Scanner.ScannerCallback { _, infoList ->
        publishScannerResults(infoList)
    }

    /**
     * Merges a batch into the cache and republishes the whole cache, so devices from earlier
     * batches stay listed even if the latest batch omits them.
     */
    private fun publishScannerResults(infoList: List<SensorInfo>) {
        infoList.forEach { info ->
            val id = info.address?.trim().orEmpty()
            // Entries with a null or blank address are never cached, because connect would have no
            // id to look them up by.
            if (id.isNotBlank()) {
                sensorInfos[id] = info
            }
        }

        // For example, a device with address "AA:BB" and no name is listed as "Callibri AA:BB";
        // the list is sorted by that display name.
        _discoveredSensorsFlow.value = sensorInfos.values
            .mapNotNull { info ->
                val id = info.address?.trim().orEmpty()
                if (id.isBlank()) return@mapNotNull null
                DiscoveredSensor(
                    id = id,
                    name = info.name?.takeIf { it.isNotBlank() } ?: "Callibri $id",
                    type = SensorType.CALLIBRI,
                    null,
                )
            }
            .sortedBy { it.name }
    }

    /**
     * Clears earlier results, scans for at least a second and returns what the callback published;
     * the searching flag is cleared on success and on failure alike.
     */
    override suspend fun scan(timeoutMs: Long): Result<List<DiscoveredSensor>> = withContext(Dispatchers.IO) {
        runCatching {
            val activeScanner = ensureScanner()
            _isSearchingFlow.value = true
            sensorInfos.clear()
            _discoveredSensorsFlow.value = emptyList()

            // Restores the shared callback, since findDevice may have left its own installed.
            activeScanner.sensorsChanged = scannerCallback
            activeScanner.start()
            try {
                // A timeout below one second is raised, so scan(200) still listens for 1000 ms.
                delay(timeoutMs.coerceAtLeast(1000L))
            } finally {
                // stop runs even if the coroutine is cancelled during delay, and its own failure
                // is swallowed so it cannot replace the original error.
                runCatching { activeScanner.stop() }
            }

            _discoveredSensorsFlow.value
        }.also {
            _isSearchingFlow.value = false
        }
    }

    /**
     * Returns success at once if this id is already connected; otherwise it replaces any current
     * sensor and waits for the new one to come in range before starting ECG.
     */
    override suspend fun connect(deviceId: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val id = deviceId.trim()
            require(id.isNotBlank()) { "Пустой адрес Callibri" }

            if (connectedIdFlow.value == id && isConnectedFlow.value) return@runCatching

            // Uses the cache from scan first; only an id missing from it triggers findDevice.
            val info = sensorInfos[id] ?: findDevice(id)
                ?: error("Callibri $id не найден")

            // The old sensor is torn down before the new one is assigned, so late callbacks from
            // it fail the sensor != created check.
            closeCurrentSensor()
            val created = ensureScanner().createSensor(info) as? Callibri
                ?: error("Выбранное устройство не является Callibri")
            sensor = created
            configureSensor(created, info)

            // A sensor already in range gets its state handled directly, because no state change
            // may follow.
            if (created.state == SensorState.StateInRange) {
                handleConnectionState(created, info, SensorState.StateInRange)
            } else {
                val completed = CompletableDeferred<Unit>()
                // Replaces the handler that configureSensor installed and adds completion of the
                // deferred; repeated InRange events do not complete it twice.
                created.sensorStateChanged = { state ->
                    handleConnectionState(created, info, state)
                    if (state == SensorState.StateInRange && !completed.isCompleted) {
                        completed.complete(Unit)
                    }
                }
                created.connect()
                withTimeout(CONNECT_TIMEOUT_MS) { completed.await() }
            }

            // The coroutine launched from handleConnectionState may already have run startSignal;
            // signalStarted plus @Synchronized make this second call a no-op.
            startSignal(created)
        }.onFailure { error ->
            Log.e(TAG, "Callibri connect failed", error)
            // After any failure, including a timeout, no half-open sensor remains and the
            // published flows are cleared.
            closeCurrentSensor()
            resetConnectionState()
        }
    }

    override suspend fun disconnect(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            closeCurrentSensor()
            resetConnectionState()
        }
    }

    /**
     * Scans until a device whose address matches case-insensitively appears, or returns null on
     * timeout; matches are also cached and published so the discovered list stays current.
     */
    private suspend fun findDevice(deviceId: String): SensorInfo? {
        val activeScanner = ensureScanner()
        val found = CompletableDeferred<SensorInfo?>()

        // This callback replaces the shared one for as long as the search lasts, and scan
        // reinstalls the shared one later.
        activeScanner.sensorsChanged = Scanner.ScannerCallback { _, infoList ->
            infoList.forEach { info ->
                val id = info.address?.trim().orEmpty()
                if (id.isNotBlank()) sensorInfos[id] = info
                if (id.equals(deviceId, ignoreCase = true) && !found.isCompleted) {
                    found.complete(info)
                }
            }
            publishScannerResults(infoList)
        }

        activeScanner.start()
        return try {
            withTimeout(RESTORE_SCAN_TIMEOUT_MS) { found.await() }
        } catch (_: Throwable) {
            // Timeout or scan failure: the device counts as not found
            null
        } finally {
            runCatching { activeScanner.stop() }
        }
    }

    /**
     * Installs state and battery callbacks, then selects 1000 Hz ECG with the named band-stop and
     * high-pass hardware filters. A configuration failure is only logged, so connect continues
     * with whatever settings the device already has.
     */
    private fun configureSensor(created: Callibri, info: SensorInfo) {
        created.sensorStateChanged = { state -> handleConnectionState(created, info, state) }
        created.batteryChanged = { level -> _batteryLevelFlow.value = level }

        runCatching {
            created.setSamplingFrequency(SensorSamplingFrequency.FrequencyHz1000)
            created.setSignalType(CallibriSignalType.ECG)
            created.setHardwareFilters(
                listOf(
                    SensorFilter.FilterBSFBwhLvl2CutoffFreq45_55Hz,
                    SensorFilter.FilterHPFBwhLvl1CutoffFreq1Hz,
                )
            )
        }.onFailure { error ->
            Log.w(TAG, "Callibri ECG configuration failed", error)
        }

        // Initial battery reading, which is null if the read throws.
        _batteryLevelFlow.value = runCatching { created.battPower }.getOrNull()
    }

    /**
     * Ignores events from any sensor but the current one. OutOfRange clears the connected flag and
     * the readings but keeps id, name and battery, so the last device stays identified.
     */
    private fun handleConnectionState(created: Callibri, info: SensorInfo, state: SensorState) {
        if (sensor != created) return

        when (state) {
            SensorState.StateInRange -> {
                val id = info.address?.trim().orEmpty()
                _connectedIdFlow.value = id
                _connectedNameFlow.value = info.name?.takeIf { it.isNotBlank() } ?: "Callibri $id"
                _isConnectedFlow.value = true
                if (!signalStarted) {
                    // Launched in scope because this runs inside an SDK callback; a failure is
                    // swallowed, and the next InRange tries again.
                    scope.launch {
                        runCatching { startSignal(created) }
                    }
                }
            }
            SensorState.StateOutOfRange -> {
                signalStarted = false
                _isConnectedFlow.value = false
                _healthStatusFlow.value = HealthStatus()
            }
            else -> Unit
        }
    }

    /**
     * Synchronized because connect and the scope coroutine can call it at the same time, and the
     * check and set of signalStarted must not interleave.
     */
    @Synchronized
    private fun startSignal(created: Callibri) {
        if (sensor != created || signalStarted) return

        val math = CallibriMath(
            SAMPLING_FREQUENCY_HZ,
            ECG_WINDOW_SIZE,
            PRESSURE_INDEX_WINDOWS,
        )
        ecgMath = math
        // Each batch of packets has its samples concatenated in order into one array before it is
        // fed to the math.
        created.callibriSignalDataReceived = { dataArray ->
            val samples = dataArray.flatMap { item ->
                (item as CallibriSignalData).samples.toList()
            }.toDoubleArray()

            if (samples.isNotEmpty()) {
                runCatching {
                    math.pushAndProcessData(samples)
                    // Readings are published only when the heart rate is in range; a non-finite or
                    // negative pressure index is published as null next to a valid rate.
                    if (math.rrDetected()) {
                        val heartRate = math.getHR().toInt().takeIf {
                            it in MIN_HEART_RATE..MAX_HEART_RATE
                        }
                        val pressureIndex = math.getPressureIndex().takeIf {
                            it.isFinite() && it >= 0.0
                        }
                        if (heartRate != null) {
                            _healthStatusFlow.value = HealthStatus(
                                heartRate = heartRate,
                                stressIndex = pressureIndex,
                                updatedAtEpochMs = System.currentTimeMillis(),
                            )
                        }
                        // Called after every detection, including one whose rate was rejected.
                        math.setRRchecked()
                    }
                }.onFailure { error ->
                    Log.w(TAG, "Callibri ECG processing failed", error)
                }
            }
        }

        // The callback is already attached at this point; if the command is unsupported this
        // throws, connect fails, and its teardown detaches the callback.
        check(created.isSupportedCommand(SensorCommand.StartSignal)) {
            "Callibri не поддерживает поток ECG"
        }
        created.execCommand(SensorCommand.StartSignal)
        // Set only after execCommand returns, so a throwing start leaves the flag false and a
        // later InRange can try again.
        signalStarted = true
    }

    /**
     * Tears down in order: detach the sample callback, stop the stream, disconnect if in range,
     * close, then clear the math. Each SDK call is wrapped in runCatching so one failure does not
     * skip the rest, and nulling sensor makes any further callbacks from it ignored.
     */
    private fun closeCurrentSensor() {
        val current = sensor ?: return
        signalStarted = false
        runCatching {
            current.callibriSignalDataReceived = null
            if (current.isSupportedCommand(SensorCommand.StopSignal)) {
                current.execCommand(SensorCommand.StopSignal)
            }
        }
        runCatching {
            if (current.state == SensorState.StateInRange) current.disconnect()
        }
        runCatching { current.close() }
        ecgMath?.clearData()
        ecgMath = null
        sensor = null
    }

    /**
     * Returns the connection, battery and health flows to their empty defaults; the discovered
     * list and the searching flag are left unchanged.
     */
    private fun resetConnectionState() {
        _connectedIdFlow.value = null
        _connectedNameFlow.value = null
        _isConnectedFlow.value = false
        _batteryLevelFlow.value = null
        _healthStatusFlow.value = HealthStatus()
    }

    /**
     * Creates the scanner lazily for the Callibri and Kolibri families and reuses it for every
     * later scan and search.
     */
    private fun ensureScanner(): Scanner = scanner ?: Scanner(
        SensorFamily.SensorLECallibri,
        SensorFamily.SensorLEKolibri,
    ).also { created ->
        created.sensorsChanged = scannerCallback
        scanner = created
    }

}
