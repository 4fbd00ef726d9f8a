/*
 * Keeps one Polar heart-rate sensor connected through the Polar BLE SDK and publishes its state as
 * StateFlows. ensureApi creates the SDK object on first use and disconnect shuts it down, so the
 * next scan or connect builds a fresh one. scan collects search results for a fixed window.
 * connect records a pending deferred and then suspends until the SDK callback reports that device
 * as connected. The callback object updates the flows, fails a pending connect when the device
 * drops, and starts HR streaming once the HR or online-streaming feature is ready for the
 * connected id.
 */
package ru.renretro.cai.trails.sensors.managers

import android.content.Context
import android.util.Log
import com.polar.sdk.api.PolarBleApi
import com.polar.sdk.api.PolarBleApiCallback
import com.polar.sdk.api.PolarBleApiDefaultImpl
import com.polar.sdk.api.errors.PolarInvalidArgument
import com.polar.sdk.api.model.PolarDeviceInfo
import com.polar.sdk.api.model.PolarHrData
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.disposables.Disposable
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import ru.renretro.cai.trails.sensors.core.DiscoveredSensor
import ru.renretro.cai.trails.sensors.core.HealthStatus
import ru.renretro.cai.trails.sensors.core.IHealthStatusSensorManager
import ru.renretro.cai.trails.sensors.core.SensorType

/**
 * Пульс через Polar SDK (BLE + HR stream).
 */
@Singleton
class PolarHeartRateManager @Inject constructor(
    @ApplicationContext private val appContext: Context
) : IHealthStatusSensorManager {

    override val type: SensorType = SensorType.POLAR

    /**
     * Holds the target id from the moment connect starts, before the link is up, and is
     * overwritten by the connecting and connected callbacks; isConnectedFlow becomes true only in
     * deviceConnected.
     */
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
    override val discoveredSensorsFlow: StateFlow<List<DiscoveredSensor>> = _discoveredSensorsFlow.asStateFlow()

    /**
     * Keyed by device id, or by address when the id is blank, so repeated advertisements update
     * one entry; it is cleared at each scan start, and connect reads names from it.
     */
    private val discoveredById = ConcurrentHashMap<String, DiscoveredSensor>()

    /**
     * Null until ensureApi runs and set back to null by shutdownApi.
     */
    private var api: PolarBleApi? = null
    private var scanDisposable: Disposable? = null
    private var hrDisposable: Disposable? = null
    /**
     * Set by connect and cleared by whichever of deviceConnected, deviceDisconnected, disconnect
     * or connect's catch block finishes the attempt first.
     */
    private var pendingConnection: CompletableDeferred<Unit>? = null
    private var pendingConnectionId: String? = null

    override suspend fun scan(timeoutMs: Long): Result<List<DiscoveredSensor>> = withContext(Dispatchers.IO) {
        try {
            val api = ensureApi()
            _isSearchingFlow.value = true
            discoveredById.clear()
            _discoveredSensorsFlow.value = emptyList()

            scanDisposable?.dispose()
            // Any earlier search subscription is disposed first, so only one stream writes to
            // discoveredById.
            scanDisposable = api.searchForDevice().subscribe(
                { info ->
                    val id = info.deviceId?.takeIf { it.isNotBlank() } ?: info.address
                    if (id.isNullOrBlank()) return@subscribe
                    discoveredById[id] = DiscoveredSensor(
                        id = id,
                        name = info.name?.ifBlank { "Polar $id" } ?: "Polar $id",
                        type = SensorType.POLAR,
                        rssi = info.rssi
                    )
                    // Sorts by strongest signal, with a missing rssi counted as Int.MIN_VALUE; for
                    // example, -50, null and -80 are ordered -50, -80, null.
                    _discoveredSensorsFlow.value = discoveredById.values.sortedByDescending { it.rssi ?: Int.MIN_VALUE }
                },
                { e -> Log.e(TAG, "scan error", e) }
            )

            // let the scan collect devices until the timeout expires
            withTimeoutOrNull(timeoutMs.coerceAtLeast(1_000)) {
                // The loop never ends by itself; the timeout ends it, and withTimeoutOrNull
                // returns null instead of throwing. The window is at least 1000 ms, so scan(300)
                // searches for one second.
                while (true) {
                    delay(200)
                }
            }

            // The search stops before the result is built, so the returned list is not changed by
            // late advertisements.
            scanDisposable?.dispose()
            scanDisposable = null

            Result.success(discoveredById.values.sortedByDescending { it.rssi ?: Int.MIN_VALUE })
        } catch (t: Throwable) {
            Result.failure(t)
        } finally {
            // Runs on both the success and failure paths, so the searching flag is always reset
            // and no search stays subscribed.
            scanDisposable?.dispose()
            scanDisposable = null
            _isSearchingFlow.value = false
        }
    }

    override suspend fun connect(deviceId: String): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // A blank id makes require throw IllegalArgumentException, which the catch turns into
            // a failed Result.
            val id = deviceId.trim()
            require(id.isNotBlank()) { "Пустой id Polar датчика" }
            val api = ensureApi()

            // Returns at once only when this id is already fully connected; a connection that is
            // still in progress is started again.
            if (_connectedIdFlow.value == id && _isConnectedFlow.value) return@withContext Result.success(Unit)

            // если был другой коннект, сначала отключаемся
            val prev = _connectedIdFlow.value
            if (!prev.isNullOrBlank() && prev != id) {
                // Errors from dropping the previous device are ignored so the new connection still
                // proceeds.
                runCatching { api.disconnectFromDevice(prev) }
            }

            // Observers see the target id with cleared battery and heart rate before the link is
            // up, so no readings from the old device remain.
            _connectedIdFlow.value = id
            _connectedNameFlow.value = discoveredById[id]?.name ?: "Polar $id"
            _isConnectedFlow.value = false
            _batteryLevelFlow.value = null
            _healthStatusFlow.value = HealthStatus()

            // The deferred is registered before connectToDevice, so a deviceConnected callback
            // that arrives quickly still finds it.
            val deferred = CompletableDeferred<Unit>()
            pendingConnectionId = id
            pendingConnection = deferred

            api.connectToDevice(id)
            // After 20 s this throws a timeout exception; the catch then drops the pending device
            // and clears all connection state.
            withTimeout(CONNECT_TIMEOUT_MS) { deferred.await() }

            Result.success(Unit)
        } catch (t: Throwable) {
            // Reads the field rather than a local, because the catch can be reached before
            // ensureApi has run, for example on a blank id.
            pendingConnectionId?.let { pid -> runCatching { this@PolarHeartRateManager.api?.disconnectFromDevice(pid) } }
            pendingConnection?.cancel()
            pendingConnection = null
            pendingConnectionId = null
            _connectedIdFlow.value = null
            _connectedNameFlow.value = null
            _isConnectedFlow.value = false
            _healthStatusFlow.value = HealthStatus()
            _batteryLevelFlow.value = null
            Result.failure(t)
        }
    }

    override suspend fun disconnect(): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            hrDisposable?.dispose()
            hrDisposable = null

            // Cancelling the deferred makes a connect call that is still waiting throw and run its
            // own cleanup.
            pendingConnection?.cancel()
            pendingConnection = null
            pendingConnectionId = null

            val api = this@PolarHeartRateManager.api
            val id = _connectedIdFlow.value
            if (api != null && !id.isNullOrBlank()) {
                // Only PolarInvalidArgument is ignored; any other exception skips shutdown and the
                // flow reset and is returned as a failure.
                try {
                    api.disconnectFromDevice(id)
                } catch (e: PolarInvalidArgument) {
                    // Некорректный id можно игнорировать при отключении.
                    Log.w(TAG, "disconnect invalid id: $id", e)
                }
            }

            // Releases the SDK object after every disconnect; the next scan or connect recreates
            // it through ensureApi.
            shutdownApi()

            _connectedIdFlow.value = null
            _connectedNameFlow.value = null
            _isConnectedFlow.value = false
            _healthStatusFlow.value = HealthStatus()
            _batteryLevelFlow.value = null

            Result.success(Unit)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    /**
     * Shutdown errors are only logged, and the field is cleared either way.
     */
    private fun shutdownApi() {
        try {
            api?.shutDown()
        } catch (t: Throwable) {
            Log.w(TAG, "shutdownApi error", t)
        }
        api = null
    }

    /**
     * Reuses the current instance, or builds one with HR, battery, device-info and
     * online-streaming features and registers the callback below, so connection events reach this
     * class.
     */
    private fun ensureApi(): PolarBleApi {
        val cur = api
        if (cur != null) return cur

        val newApi = PolarBleApiDefaultImpl.defaultImplementation(
            appContext,
            setOf(
                PolarBleApi.PolarBleSdkFeature.FEATURE_HR,
                PolarBleApi.PolarBleSdkFeature.FEATURE_BATTERY_INFO,
                PolarBleApi.PolarBleSdkFeature.FEATURE_DEVICE_INFO,
                PolarBleApi.PolarBleSdkFeature.FEATURE_POLAR_ONLINE_STREAMING
            )
        ).apply {
            setApiLogger { line -> Log.d(TAG, line) }
            setApiCallback(callback)
        }

        api = newApi
        return newApi
    }

    /**
     * Does nothing without an SDK object or while a live HR subscription exists. Both the HR and
     * the online-streaming readiness events call this, and the guard keeps a second event from
     * opening a second stream.
     */
    private fun startHrStreaming(identifier: String) {
        val api = this.api ?: return
        if (hrDisposable != null && hrDisposable?.isDisposed == false) return
        hrDisposable = api.startHrStreaming(identifier).subscribe(
            { data ->
                val hr = data.samples.firstOrNull()?.hr
                if (hr != null) {
                    // copy keeps the other HealthStatus fields and replaces only the heart rate
                    // and its timestamp.
                    _healthStatusFlow.value = _healthStatusFlow.value.copy(
                        heartRate = hr,
                        updatedAtEpochMs = System.currentTimeMillis()
                    )
                }
            },
            { e ->
                Log.e(TAG, "HR stream failed", e)
                // Clearing the field after a stream error lets a later feature-ready event start
                // streaming again.
                hrDisposable?.dispose()
                hrDisposable = null
            }
        )
    }

    private val callback = object : PolarBleApiCallback() {
        override fun blePowerStateChanged(powered: Boolean) {
            Log.d(TAG, "blePowerStateChanged: $powered")
        }

        // Completes the pending connect only when the reported id matches the one connect is
        // waiting for.
        override fun deviceConnected(polarDeviceInfo: PolarDeviceInfo) {
            Log.d(TAG, "deviceConnected: ${polarDeviceInfo.deviceId}")
            _connectedIdFlow.value = polarDeviceInfo.deviceId
            _connectedNameFlow.value = polarDeviceInfo.name.ifBlank { "Polar ${polarDeviceInfo.deviceId}" }
            _isConnectedFlow.value = true
            if (pendingConnectionId == polarDeviceInfo.deviceId) {
                pendingConnection?.complete(Unit)
                pendingConnection = null
                pendingConnectionId = null
            }
        }

        override fun deviceConnecting(polarDeviceInfo: PolarDeviceInfo) {
            Log.d(TAG, "deviceConnecting: ${polarDeviceInfo.deviceId}")
            _connectedIdFlow.value = polarDeviceInfo.deviceId
            _connectedNameFlow.value = polarDeviceInfo.name.ifBlank { "Polar ${polarDeviceInfo.deviceId}" }
            _isConnectedFlow.value = false
        }

        // Heart rate, battery and the connected flag are cleared for any device; the id and name
        // are cleared only if they belong to this device.
        override fun deviceDisconnected(polarDeviceInfo: PolarDeviceInfo) {
            Log.d(TAG, "deviceDisconnected: ${polarDeviceInfo.deviceId}")
            hrDisposable?.dispose()
            hrDisposable = null
            _healthStatusFlow.value = HealthStatus()
            _batteryLevelFlow.value = null
            _isConnectedFlow.value = false
            if (_connectedIdFlow.value == polarDeviceInfo.deviceId) {
                _connectedIdFlow.value = null
                _connectedNameFlow.value = null
            }
            if (pendingConnectionId == polarDeviceInfo.deviceId) {
                // Makes connect's await throw, so its catch block resets the state.
                pendingConnection?.completeExceptionally(IllegalStateException("Polar отключился во время подключения"))
                pendingConnection = null
                pendingConnectionId = null
            }
        }

        override fun bleSdkFeatureReady(identifier: String, feature: PolarBleApi.PolarBleSdkFeature) {
            Log.d(TAG, "bleSdkFeatureReady: $identifier / ${feature.name}")
            // Ignores readiness events for devices other than the connected one.
            if (identifier == _connectedIdFlow.value && (
                    feature == PolarBleApi.PolarBleSdkFeature.FEATURE_HR ||
                        feature == PolarBleApi.PolarBleSdkFeature.FEATURE_POLAR_ONLINE_STREAMING
                    )
            ) {
                startHrStreaming(identifier)
            }
        }

        override fun batteryLevelReceived(identifier: String, level: Int) {
            // Battery levels from other devices are logged but not published.
            if (identifier == _connectedIdFlow.value) {
                _batteryLevelFlow.value = level
            }
            Log.d(TAG, "batteryLevelReceived: $identifier / $level")
        }

        // Heart rate is read from the stream opened in startHrStreaming, so this notification is
        // not used.
        override fun hrNotificationReceived(identifier: String, data: PolarHrData.PolarHrSample) {}

        override fun streamingFeaturesReady(
            identifier: String,
            features: Set<PolarBleApi.PolarDeviceDataType>
        ) {
        }

        override fun sdkModeFeatureAvailable(identifier: String) {}

        override fun disInformationReceived(identifier: String, uuid: UUID, value: String) {}

        override fun hrFeatureReady(identifier: String) {}

        override fun polarFtpFeatureReady(identifier: String) {}
    }

    companion object {
        private const val TAG = "PolarHeartRateManager"
        /**
         * The longest time connect waits for deviceConnected.
         */
        private const val CONNECT_TIMEOUT_MS = 20_000L
    }
}
