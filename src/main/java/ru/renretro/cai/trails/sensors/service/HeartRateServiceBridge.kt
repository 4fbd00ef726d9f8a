/*
 * Gives the rest of the app one entry point to the foreground HeartRateService. Sensor state comes
 * straight from BleManager's flows. Every command goes through callSensorService, which starts the
 * service, binds to it, waits for the bound instance, runs the call under a timeout and unbinds
 * again. The ServiceConnection callbacks and this call path share sensorService, the two binding
 * flags and a CompletableDeferred, and all of them change under sensorLock; the deferred is
 * replaced whenever a connection ends, so later callers wait for the next onServiceConnected. A
 * successful scan also pushes its results to event flows, and a successful disconnect stops the
 * service.
 */
package ru.renretro.cai.trails.sensors.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import androidx.core.content.ContextCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

import ru.renretro.cai.trails.domain.managers.BleManager
import ru.renretro.cai.trails.sensors.core.DiscoveredSensor
import ru.renretro.cai.trails.sensors.core.HealthStatus
import ru.renretro.cai.trails.sensors.core.SensorConnectionState
import ru.renretro.cai.trails.sensors.core.SensorScanResult
import ru.renretro.cai.trails.sensors.core.SensorType

@Singleton
class HeartRateServiceBridge @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val bleManager: BleManager
) {
    /**
     * Guards sensorService, both binding flags and the deferred field, which the connection
     * callbacks and the coroutine call path change from different threads.
     */
    private val sensorLock = Any()
    /**
     * Completed by onServiceConnected, or failed by onNullBinding or a refused bindService;
     * getSensorService awaits it when no service is connected yet. It is swapped for a new
     * instance rather than reset, so readers copy the reference under the lock.
     */
    private var sensorServiceDeferred = CompletableDeferred<HeartRateService>()
    /**
     * Volatile so getSensorService can read it outside the lock on its fast path.
     */
    @Volatile
    private var sensorService: HeartRateService? = null
    /**
     * Bound means onServiceConnected delivered a service; binding means bindService was called and
     * the connection is registered but not connected. With either flag set,
     * ensureSensorServiceBound skips binding and release must call unbindService.
     */
    private var sensorServiceBound = false
    private var sensorServiceBinding = false

    private val sensorServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A null binder, or one that is not HeartRateService.LocalBinder, is ignored: the
            // flags stay as they are and the deferred stays pending, so a waiting caller ends at
            // the bind timeout.
            val connectedService = (binder as? HeartRateService.LocalBinder)?.getService() ?: return
            synchronized(sensorLock) {
                sensorService = connectedService
                sensorServiceBound = true
                sensorServiceBinding = false
                if (!sensorServiceDeferred.isCompleted) {
                    sensorServiceDeferred.complete(connectedService)
                }
            }
        }

        // The new deferred makes later callers wait for a reconnect instead of receiving the lost
        // instance.
        override fun onServiceDisconnected(name: ComponentName?) {
            synchronized(sensorLock) {
                sensorService = null
                // A live binding stays registered and reconnects when the service restarts.
                sensorServiceBinding = sensorServiceBound
                sensorServiceBound = false
                sensorServiceDeferred = CompletableDeferred()
            }
        }

        override fun onBindingDied(name: ComponentName?) {
            // A died binding does not reconnect by itself, so it is unbound and cleared; the next
            // call binds again.
            onServiceDisconnected(name)
            synchronized(sensorLock) {
                // runCatching absorbs the exception unbindService throws when the connection is no
                // longer registered.
                runCatching { appContext.unbindService(sensorServiceConnection) }
                sensorServiceBinding = false
            }
        }

        // Runs when the service gives no binder. Failing the deferred makes an awaiting
        // getSensorService throw at once, and callSensorService turns that into Result.failure
        // instead of waiting out the bind timeout.
        override fun onNullBinding(name: ComponentName?) {
            synchronized(sensorLock) {
                sensorService = null
                sensorServiceBound = false
                sensorServiceBinding = false
                if (!sensorServiceDeferred.isCompleted) {
                    sensorServiceDeferred.completeExceptionally(IllegalStateException("HeartRateService вернул пустой binder"))
                }
            }
        }
    }

    val sensorConnectedFlow: StateFlow<Boolean> = bleManager.isConnectedFlow
    val sensorConnectedNameFlow: StateFlow<String?> = bleManager.connectedNameFlow
    val sensorHealthStatusFlow: StateFlow<HealthStatus> = bleManager.healthStatusFlow
    val sensorBatteryFlow: StateFlow<Int?> = bleManager.batteryLevelFlow
    val sensorTypeFlow: StateFlow<SensorType> = bleManager.activeSensorTypeFlow
    val connectionStateFlow: StateFlow<SensorConnectionState> = bleManager.connectionStateFlow
    val scanningSensorTypeFlow: StateFlow<SensorType?> = bleManager.scanningSensorTypeFlow
    val scannedSensorsFlow: StateFlow<List<DiscoveredSensor>> = bleManager.scannedSensorsFlow
    val callibriSearchingFlow: StateFlow<Boolean> = bleManager.isSearchingCallibriFlow
    val scannedCallibriSensorsFlow: StateFlow<List<DiscoveredSensor>> = bleManager.scannedCallibriSensorsFlow
    /**
     * Despite its generic name, this is BleManager's Polar search flag.
     */
    val sensorSearchingFlow: StateFlow<Boolean> = bleManager.isSearchingPolarFlow
    val scannedPolarSensorsFlow: StateFlow<List<DiscoveredSensor>> = bleManager.scannedPolarSensorsFlow
    val ringSearchingFlow: StateFlow<Boolean> = bleManager.isSearchingRingFlow
    val scannedRingSensorsFlow: StateFlow<List<DiscoveredSensor>> = bleManager.scannedRingSensorsFlow

    /**
     * These event flows have no replay, so only collectors active at emit time get a result.
     * extraBufferCapacity lets tryEmit hold up to 4 undelivered results for slow collectors; when
     * the buffer is full, tryEmit returns false and the result is not delivered.
     */
    private val _scanResultEventFlow = MutableSharedFlow<SensorScanResult>(extraBufferCapacity = 4)
    val scanResultEventFlow: SharedFlow<SensorScanResult> = _scanResultEventFlow.asSharedFlow()

    /**
     * Carries only Polar scan results, despite the name.
     */
    private val _sensorScanResultEventFlow = MutableSharedFlow<List<DiscoveredSensor>>(extraBufferCapacity = 4)
    val sensorScanResultEventFlow: SharedFlow<List<DiscoveredSensor>> = _sensorScanResultEventFlow.asSharedFlow()

    private val _ringScanResultEventFlow = MutableSharedFlow<List<DiscoveredSensor>>(extraBufferCapacity = 4)
    val ringScanResultEventFlow: SharedFlow<List<DiscoveredSensor>> = _ringScanResultEventFlow.asSharedFlow()

    fun getLastSensorType(): SensorType? = bleManager.getLastSensorType()

    /**
     * Sends the restore action instead of the start action that commands send, and only starts the
     * service without binding.
     */
    fun ensureServiceRunning() {
        startService(useRestoreAction = true)
    }

    /**
     * Drops any binding and replaces the deferred, so no caller keeps the stopped instance, then
     * asks the system to stop the service.
     */
    fun stopService() {
        synchronized(sensorLock) {
            if (sensorServiceBound || sensorServiceBinding) {
                runCatching { appContext.unbindService(sensorServiceConnection) }
            }
            sensorService = null
            sensorServiceBound = false
            sensorServiceBinding = false
            sensorServiceDeferred = CompletableDeferred()
        }
        val intentStop = Intent(appContext, HeartRateService::class.java)
        appContext.stopService(intentStop)
    }

    suspend fun scanDevices(
        sensorType: SensorType,
        timeoutMs: Long = DEFAULT_SCAN_TIMEOUT_MS
    ): Result<List<DiscoveredSensor>> {
        // The outer timeout is padded so the service's own scan window can finish and return
        // first: with the default 8000 ms scan, the call is cut off only after 13000 ms.
        val result = callSensorService(
            timeoutMs = timeoutMs + SENSOR_TIMEOUT_PADDING_MS,
            timeoutMessage = "Таймаут поиска",
            block = { it.scanDevices(sensorType, timeoutMs) }
        )
        // Events go out only on success; a timeout or failure just returns the failed Result.
        if (result.isSuccess) {
            val sensors = result.getOrThrow()
            _scanResultEventFlow.tryEmit(SensorScanResult(sensorType, sensors))
            // Every scan goes to scanResultEventFlow with its type. Polar and ring results also go
            // to their own flows, while Callibri and mock results have no separate flow.
            when (sensorType) {
                SensorType.POLAR -> _sensorScanResultEventFlow.tryEmit(sensors)
                SensorType.RING -> _ringScanResultEventFlow.tryEmit(sensors)
                else -> Unit
            }
        }
        return result
    }

    suspend fun connectSensor(sensorType: SensorType, deviceId: String): Result<Unit> {
        return callSensorService(
            timeoutMs = SENSOR_CONNECT_TIMEOUT_MS,
            timeoutMessage = "Таймаут подключения " + sensorType.displayName(),
            block = { it.connectSensor(sensorType, deviceId) }
        )
    }

    /**
     * The typed scan and connect wrappers only fix the SensorType; their results still reach the
     * event flows through scanDevices.
     */
    suspend fun scanCallibriDevices(timeoutMs: Long = DEFAULT_SCAN_TIMEOUT_MS): Result<List<DiscoveredSensor>> {
        return scanDevices(SensorType.CALLIBRI, timeoutMs)
    }

    suspend fun connectCallibri(deviceId: String): Result<Unit> {
        return connectSensor(SensorType.CALLIBRI, deviceId)
    }

    suspend fun scanPolarDevices(timeoutMs: Long = DEFAULT_SCAN_TIMEOUT_MS): Result<List<DiscoveredSensor>> {
        return scanDevices(SensorType.POLAR, timeoutMs)
    }

    suspend fun connectPolar(sensorId: String): Result<Unit> {
        return connectSensor(SensorType.POLAR, sensorId)
    }

    suspend fun scanRingDevices(timeoutMs: Long = DEFAULT_SCAN_TIMEOUT_MS): Result<List<DiscoveredSensor>> {
        return scanDevices(SensorType.RING, timeoutMs)
    }

    suspend fun connectRing(deviceMac: String): Result<Unit> {
        return connectSensor(SensorType.RING, deviceMac)
    }

    suspend fun connectMock(): Result<Unit> {
        return callSensorService(
            timeoutMs = SENSOR_CONNECT_TIMEOUT_MS,
            timeoutMessage = "Таймаут подключения Mock",
            block = { it.connectMock() }
        )
    }

    suspend fun disconnectCurrent(): Result<Unit> {
        val result = callSensorService(
            timeoutMs = SENSOR_DISCONNECT_TIMEOUT_MS,
            timeoutMessage = "Таймаут отключения датчика",
            block = { it.disconnectCurrent() }
        )
        // callSensorService has already unbound in its finally block, so this only stops the
        // service; a failed disconnect leaves it running.
        if (result.isSuccess) {
            stopService()
        }
        return result
    }

    suspend fun startHrLogSession(): Result<File> {
        return callSensorService(
            timeoutMs = SENSOR_LOG_TIMEOUT_MS,
            timeoutMessage = "Таймаут старта записи пульса",
            block = { it.startHrLogSession() }
        )
    }

    suspend fun stopHrLogSession(): Result<File?> {
        return callSensorService(
            timeoutMs = SENSOR_LOG_TIMEOUT_MS,
            timeoutMessage = "Таймаут остановки записи пульса",
            block = { it.stopHrLogSession() }
        )
    }

    // Runs the block against the bound service under a timeout; the binding is always released afterwards.
    private suspend fun <T> callSensorService(
        timeoutMs: Long,
        timeoutMessage: String,
        block: suspend (HeartRateService) -> Result<T>
    ): Result<T> {
        return try {
            // The timeout covers starting, binding and the block itself, so a slow bind leaves
            // less time for the call.
            withTimeout(timeoutMs) {
                val service = getSensorService()
                block(service)
            }
        } catch (_: TimeoutCancellationException) {
            Result.failure(IllegalStateException(timeoutMessage))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            // Exceptions from the block, and the failure set by onNullBinding or a refused bind,
            // become Result.failure.
            Result.failure(error)
        } finally {
            releaseSensorService()
        }
    }

    private suspend fun getSensorService(): HeartRateService {
        // Every command sends the start action first, so a stopped service is brought up before
        // binding.
        startService(useRestoreAction = false)
        ensureSensorServiceBound()
        sensorService?.let { return it }
        // The reference is copied under the lock because the callbacks may replace the field while
        // this coroutine waits.
        val deferred = synchronized(sensorLock) { sensorServiceDeferred }
        // Waits at most 8000 ms for onServiceConnected, within whatever remains of the caller's
        // timeout.
        return withTimeout(SENSOR_SERVICE_BIND_TIMEOUT_MS) {
            deferred.await()
        }
    }

    private fun startService(useRestoreAction: Boolean) {
        val intentStart = Intent(appContext, HeartRateService::class.java).apply {
            action = if (useRestoreAction) {
                "ru.renretro.cai.trails.action.HEART_RATE_SERVICE_RESTORE"
            } else {
                "ru.renretro.cai.trails.action.HEART_RATE_SERVICE_START"
            }
        }
        // ContextCompat uses startForegroundService where the platform has it and plain
        // startService on older versions.
        ContextCompat.startForegroundService(appContext, intentStart)
    }

    private fun ensureSensorServiceBound() {
        synchronized(sensorLock) {
            // An existing or pending binding is reused, so bindService is not called twice for one
            // connection.
            if (sensorServiceBound || sensorServiceBinding) return
            // A completed deferred holds an earlier service or failure; replacing it makes the
            // wait depend only on this bind.
            if (sensorServiceDeferred.isCompleted) {
                sensorServiceDeferred = CompletableDeferred()
            }
            // Set before bindService, so the callbacks, which need this lock, find a consistent
            // state once it is released.
            sensorServiceBinding = true
            val bindResult = appContext.bindService(
                Intent(appContext, HeartRateService::class.java),
                sensorServiceConnection,
                Context.BIND_AUTO_CREATE
            )
            // When the system refuses the bind, failing the deferred lets getSensorService throw
            // at once instead of waiting out the bind timeout.
            if (!bindResult) {
                sensorServiceBinding = false
                if (!sensorServiceDeferred.isCompleted) {
                    sensorServiceDeferred.completeExceptionally(
                        IllegalStateException("Не удалось привязаться к HeartRateService")
                    )
                }
            }
        }
    }

    /**
     * Resets to the same state as stopService but leaves the service running; the new deferred
     * makes the next call wait for a fresh connection.
     */
    private fun releaseSensorService() {
        synchronized(sensorLock) {
            if (sensorServiceBound || sensorServiceBinding) {
                runCatching { appContext.unbindService(sensorServiceConnection) }
            }
            sensorService = null
            sensorServiceBound = false
            sensorServiceBinding = false
            sensorServiceDeferred = CompletableDeferred()
        }
    }

    /**
     * The when has no else branch, so a new SensorType entry fails to compile until it gets a name
     * here.
     */
    private fun SensorType.displayName(): String = when (this) {
        SensorType.POLAR -> "Polar"
        SensorType.RING -> "HealthRing"
        SensorType.CALLIBRI -> "Callibri"
        SensorType.MOCK -> "Mock"
    }

    companion object {
        /**
         * Added to the scan timeout to form the call timeout in scanDevices.
         */
        private const val SENSOR_TIMEOUT_PADDING_MS = 5_000L
        private const val DEFAULT_SCAN_TIMEOUT_MS = 8_000L
        private const val SENSOR_CONNECT_TIMEOUT_MS = 35_000L
        private const val SENSOR_DISCONNECT_TIMEOUT_MS = 12_000L
        private const val SENSOR_LOG_TIMEOUT_MS = 15_000L
        /**
         * Limits only the wait for onServiceConnected in getSensorService.
         */
        private const val SENSOR_SERVICE_BIND_TIMEOUT_MS = 8_000L
    }
}
