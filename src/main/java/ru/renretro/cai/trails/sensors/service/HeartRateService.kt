/*
 * Runs a foreground service that keeps a heart-rate sensor connection alive and logs its readings
 * while an HR log session is active. Clients bind through LocalBinder and call the suspend
 * methods, each of which first promotes the service to foreground, delegates to BleManager or
 * HrLogRecorder, and then calls stopIfIdle. Coroutines started in onCreate watch the BleManager
 * flows to append log samples and refresh the single ongoing notification. The service stops
 * itself only when no sensor is connected, no connection is in progress and no HR log is active.
 */
package ru.renretro.cai.trails.sensors.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.local.HrLogRecorder
import ru.renretro.cai.trails.domain.managers.BleManager
import ru.renretro.cai.trails.sensors.core.DiscoveredSensor
import ru.renretro.cai.trails.sensors.core.SensorConnectionPhase
import ru.renretro.cai.trails.sensors.core.SensorConnectionState
import ru.renretro.cai.trails.sensors.core.SensorType
import android.app.Service

@AndroidEntryPoint(Service::class)
class HeartRateService : Hilt_HeartRateService() {

    companion object {
        private const val CHANNEL_ID = "sensor_monitoring"
        private const val NOTIFICATION_ID = 44001
        /**
         * How long an IDLE or ERROR connection phase must persist before the service checks
         * whether it can stop; a newer state arriving sooner cancels the check.
         */
        private const val IDLE_FOREGROUND_GRACE_MS = 1_000L
        /**
         * Window in which a repeated identical bpm is not appended again; a changed bpm is
         * appended at once.
         */
        private const val HR_LOG_THROTTLE_MS = 3_000L

        const val ACTION_START = "ru.renretro.cai.trails.action.HEART_RATE_SERVICE_START"
        const val ACTION_RESTORE = "ru.renretro.cai.trails.action.HEART_RATE_SERVICE_RESTORE"
    }

    @Inject
    lateinit var bleManager: BleManager

    @Inject
    lateinit var hrLogRecorder: HrLogRecorder

    private val binder = LocalBinder()
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Makes sure auto-reconnect to the last sensor is launched at most once per service instance,
     * even if several restore or null-intent starts arrive.
     */
    private val restoreStarted = AtomicBoolean(false)

    /**
     * Written from binder callers and read from the IO coroutines, so it is volatile to keep
     * updateNotification from posting after the service has left foreground.
     */
    @Volatile
    private var isForeground = false

    /**
     * Throttle state for the HR log collector only; it is touched solely from that one coroutine.
     */
    private var lastHrLogAppendMs: Long = 0L
    private var lastHrLogBpm: Int? = null

    /**
     * Gives bound clients in the same process direct access to this service instance.
     */
    inner class LocalBinder : Binder() {
        fun getService(): HeartRateService = this@HeartRateService
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        // Promotion happens right in onCreate with no sensor type, so only the base foreground
        // type is requested until a real sensor operation names one.
        promoteToForeground()

        // При активном HR-логе пишем каждый непустой сэмпл (в т.ч. повтор того же bpm), с троттлингом.
        serviceScope.launch {
            bleManager.healthStatusFlow.collect { status ->
                if (!hrLogRecorder.isActive()) return@collect
                if (!bleManager.isConnectedFlow.value) return@collect
                val hr = status.heartRate ?: return@collect
                val now = System.currentTimeMillis()
                // Example: last append at 10000 ms with 72 bpm; a 72 at 11500 is skipped, a 75 at
                // 11500 is appended, and a 72 at 13000 is appended because 3000 is not below the
                // limit.
                if (now - lastHrLogAppendMs < HR_LOG_THROTTLE_MS && lastHrLogBpm == hr) return@collect
                lastHrLogAppendMs = now
                lastHrLogBpm = hr
                hrLogRecorder.appendIfActive(
                    bpm = hr,
                    sensorType = bleManager.activeSensorTypeFlow.value.name,
                    sensorName = bleManager.connectedNameFlow.value
                )
            }
        }

        serviceScope.launch {
            bleManager.connectionStateFlow.collectLatest { state ->
                updateNotification()
                // collectLatest cancels this delay if the phase changes within the grace period,
                // so a quick reconnect after an error does not stop the service.
                if (state.phase == SensorConnectionPhase.IDLE || state.phase == SensorConnectionPhase.ERROR) {
                    delay(IDLE_FOREGROUND_GRACE_MS)
                    stopIfIdle()
                }
            }
        }

        serviceScope.launch {
            bleManager.connectedNameFlow.collectLatest {
                updateNotification()
            }
        }

        serviceScope.launch {
            // Refreshes the notification for every health update so the shown bpm follows the
            // sensor.
            bleManager.healthStatusFlow.collectLatest {
                updateNotification()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        promoteToForeground()
        // A null intent is how the system redelivers a sticky start after killing the process, so
        // it is handled like an explicit restore request.
        if (intent == null || intent.action == ACTION_RESTORE) {
            if (restoreStarted.compareAndSet(false, true)) {
                serviceScope.launch { bleManager.tryAutoConnectLast() }
            }
        }
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Only when a sensor is connected or a log is running is the service restarted with
        // ACTION_RESTORE; any exception from the start is swallowed.
        if (bleManager.isConnectedFlow.value || hrLogRecorder.isActive()) {
            runCatching {
                val restart = Intent(applicationContext, HeartRateService::class.java).apply {
                    action = ACTION_RESTORE
                }
                startForegroundService(restart)
            }
        }
    }

    override fun onDestroy() {
        // The log session is closed first, then the scope is cancelled so no collector can repost
        // the notification before it is removed.
        hrLogRecorder.stopSession()
        serviceScope.cancel()
        stopForeground(STOP_FOREGROUND_REMOVE)
        isForeground = false
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(NOTIFICATION_ID)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder = binder

    suspend fun scanDevices(sensorType: SensorType, timeoutMs: Long): Result<List<DiscoveredSensor>> {
        // Scanning with a real sensor type adds the connected-device foreground type; stopIfIdle
        // runs whether the scan succeeds or throws.
        promoteToForeground(sensorType)
        return try {
            bleManager.scanDevices(sensorType, timeoutMs)
        } finally {
            stopIfIdle()
        }
    }

    suspend fun connectSensor(sensorType: SensorType, deviceId: String): Result<Unit> {
        promoteToForeground(sensorType)
        // On success the service stays in foreground; only a failed connect triggers the idle
        // check.
        return bleManager.connectSensor(sensorType, deviceId).also {
            if (it.isFailure) {
                stopIfIdle()
            }
        }
    }

    suspend fun connectMock(): Result<Unit> {
        promoteToForeground(SensorType.MOCK)
        return bleManager.connectMock().also {
            if (it.isFailure) {
                stopIfIdle()
            }
        }
    }

    suspend fun disconnectCurrent(): Result<Unit> {
        promoteToForeground(bleManager.activeSensorTypeFlow.value)
        // The idle check runs after any result, so a successful disconnect with no active log ends
        // the service.
        return bleManager.disconnectCurrent().also { stopIfIdle() }
    }

    fun startHrLogSession(): Result<File> {
        promoteToForeground(bleManager.activeSensorTypeFlow.value)
        return runCatching {
            hrLogRecorder.startSession()
        }
    }

    fun stopHrLogSession(): Result<File?> {
        // Always reports success; the path may be null, and the idle check happens after the
        // session is closed.
        val path = hrLogRecorder.stopSession()
        val result = Result.success(path)
        stopIfIdle()
        return result
    }

    private fun updateNotification() {
        // Prevents posting the notification after stopIfIdle or onDestroy removed it.
        if (!isForeground) return
        val connected = bleManager.isConnectedFlow.value
        val connectedName = bleManager.connectedNameFlow.value
        val health = bleManager.healthStatusFlow.value
        val state = bleManager.connectionStateFlow.value

        // Connected state wins over the phase message; while busy or idle, the state message is
        // preferred over the fixed fallback text.
        val text = when {
            connected -> {
                val deviceName = connectedName ?: "подключён"
                val hr = health.heartRate
                if (hr != null) {
                    "Датчик: $deviceName · ЧСС: $hr"
                } else {
                    "Датчик: $deviceName · ожидаем данные"
                }
            }
            state.isBusy -> state.message ?: "Подключение датчика"
            else -> state.message ?: "Датчик: нет подключения"
        }

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(NOTIFICATION_ID, buildNotification(text))
    }

    private fun promoteToForeground(typeIntent: SensorType? = null) {
        // API 34 and above always request the health type and add the connected-device type for
        // non-mock sensors; below that, non-mock sensors on API 29 and above get a type, others
        // get none.
        val serviceTypes = if (Build.VERSION.SDK_INT >= 34) {
            var types = ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH
            if (typeIntent != null && typeIntent != SensorType.MOCK) {
                types = types or ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
            }
            types
        } else if (Build.VERSION.SDK_INT >= 29 && typeIntent != null && typeIntent != SensorType.MOCK) {
            16
        } else {
            0
        }
        ServiceCompat.startForeground(
            this,
            NOTIFICATION_ID,
            buildNotification("Подготовка датчика"),
            serviceTypes
        )
        isForeground = true
        updateNotification()
    }

    private fun stopIfIdle() {
        // Each of the three conditions keeps the service alive on its own, so for example an
        // active HR log keeps it running after the sensor disconnects.
        if (!bleManager.isConnectedFlow.value &&
            !bleManager.connectionStateFlow.value.isBusy &&
            !hrLogRecorder.isActive()
        ) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            isForeground = false
            stopSelf()
        }
    }

    /**
     * Ongoing and alert-once, so the frequent notify calls from the flow collectors update the
     * text without sounding again.
     */
    private fun buildNotification(contentText: String): Notification {
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_session)
            .setContentTitle("Мониторинг датчика")
            .setContentText(contentText)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
    }

    private fun createNotificationChannel() {
        // Channels exist only from Android O; earlier versions skip creation and the builder
        // ignores the channel id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Мониторинг датчика",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Подключение и сбор данных с датчиков здоровья"
        }
        manager.createNotificationChannel(channel)
    }
}
