/*
 * Runs location tracking as an Android foreground service that keeps an ongoing notification and
 * forwards every tracking, route, test-walk and walk-log call to a LocationTrackingManager taken
 * from the application-level Hilt component. Clients start it with the companion's startService,
 * then bind and reach the instance through LocalBinder to call its methods directly, while
 * notification buttons arrive as intents in onStartCommand. onCreate must run before anything
 * else, because it hands the LocationManager to the manager and starts a collector that refreshes
 * the notification on each route change while tracking is on. The notification is always rebuilt
 * from the manager's flows, so the service keeps no tracking state of its own.
 */
package ru.renretro.cai.trails.data.local

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Binder
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.domain.models.SavedRoute
import ru.renretro.cai.trails.presentation.screens.general.MainActivity
import java.io.File
import java.io.IOException

/**
 * Foreground-сервис отслеживания местоположения.
 * Слежение выполняется через [LocationTrackingManager].
 */
@AndroidEntryPoint(Service::class)
class LocationTrackingService : Hilt_LocationTrackingService() {

    /**
     * Set once in onCreate from the system service and null until then.
     */
    private var locationManager: LocationManager? = null

    /**
     * Resolved on first access through an entry point on the application context, so the manager
     * comes from the application component and is not released when this service is destroyed;
     * onCreate is normally the first access.
     */
    internal val locationTrackingManager: LocationTrackingManager by lazy {
        val entryPoint = dagger.hilt.android.EntryPointAccessors.fromApplication(
            applicationContext,
            LocationTrackingServiceEntryPoint::class.java
        )
        entryPoint.locationTrackingManager()
    }

    private val binder = LocalBinder()

    /**
     * SupervisorJob stops one failed child from cancelling the whole scope, and Dispatchers.Main
     * runs the collector on the main thread where notify is called; the scope is cancelled in
     * onDestroy.
     */
    private val serviceScope = kotlinx.coroutines.CoroutineScope(
        kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Main
    )

    inner class LocalBinder : Binder() {
        fun getService(): LocationTrackingService = this@LocationTrackingService
    }

    override fun onCreate() {
        super.onCreate()
        SessionLocationLog.i("LocationTrackingService.onCreate")
        createNotificationChannel()
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationTrackingManager.initialize(locationManager!!)
        locationTrackingManager.logDiagnostics("LocationTrackingService.onCreate")
        // При каждом изменении маршрута обновляем уведомление, если идёт слежение
        serviceScope.launch {
            // routePoints is a StateFlow, so collecting first delivers the current list and then
            // each new one; a route change while tracking is off leaves the notification
            // unchanged.
            locationTrackingManager.routePoints.collect {
                if (locationTrackingManager.isTrackingFlow.value) {
                    updateNotification(isTracking = true)
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SessionLocationLog.i("LocationTrackingService.onStartCommand action=${intent?.action}")
        // A null intent, as when the system recreates this sticky service, and any unknown action
        // fall through to startForeground below.
        when (intent?.action) {
            // Stopping posts the inactive notification before stopSelf, and the early return skips
            // startForeground.
            ACTION_STOP_TRACKING -> {
                stopTracking()
                stopSelf()
                return START_STICKY
            }
            // This path also returns before startForeground; startTestWalk or stopTestWalk redraws
            // the notification themselves.
            ACTION_TOGGLE_TEST_WALK -> {
                toggleTestWalk()
                return START_STICKY
            }
        }
        // After startForegroundService on Android O and above, startForeground must be called
        // promptly. This notification shows the current tracking state until
        // updateNotification replaces it.
        startForeground(NOTIFICATION_ID, createNotification(locationTrackingManager.isTrackingFlow.value))
        return START_STICKY
    }

    /**
     * Every bind gets the same binder; clients cast it to LocalBinder and call getService to reach
     * this instance.
     */
    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        // Менеджер слежения не освобождаем — он живёт дольше сервиса.
        SessionLocationLog.i("LocationTrackingService.onDestroy (singleton NOT released)")
        // Cancelling the scope ends the route collector; the manager keeps whatever state it
        // holds.
        serviceScope.cancel()
    }

    fun startTracking() {
        Log.d("LocationTrackingService", "startTracking called")
        // The notification is posted right after starting, so it shows the active title without
        // waiting for the first route emission.
        locationTrackingManager.startTracking()
        updateNotification(isTracking = true)
    }

    fun stopTracking() {
        Log.d("LocationTrackingService", "stopTracking called")
        // Only tracking stops here; the service itself keeps running until stopSelf or
        // stopService.
        locationTrackingManager.stopTracking()
        updateNotification(isTracking = false)
    }

    val currentLocation: StateFlow<GeoPoint?> get() = locationTrackingManager.currentLocation

    val routePoints: StateFlow<List<GeoPoint>> get() = locationTrackingManager.routePoints

    val isTracking: StateFlow<Boolean> get() = locationTrackingManager.isTrackingFlow

    suspend fun saveRoute(name: String): Result<SavedRoute> {
        return locationTrackingManager.saveRoute(name)
    }

    fun clearRoute() {
        // If the manager publishes the cleared list while tracking, the collector in onCreate
        // redraws the notification with the new count.
        locationTrackingManager.clearRoute()
    }

    // === Методы для тестового участка ===

    fun startTestWalk() {
        locationTrackingManager.startTestWalk()
        // Ре-рендер уведомления (заголовок + кнопка)
        updateNotification(isTracking = locationTrackingManager.isTrackingFlow.value)
    }

    fun stopTestWalk() {
        locationTrackingManager.stopTestWalk()
        updateNotification(isTracking = locationTrackingManager.isTrackingFlow.value)
    }

    fun toggleTestWalk() {
        // Reads the current flag and calls the opposite method; the notification's test-walk
        // button reaches this through onStartCommand.
        if (locationTrackingManager.isTestWalkEnabledFlow.value) {
            stopTestWalk()
        } else {
            startTestWalk()
        }
    }

    val isTestWalkEnabled: StateFlow<Boolean> get() = locationTrackingManager.isTestWalkEnabledFlow

    // === Debug file log (текстовый лог) ===

    @Throws(IOException::class)
    fun startWalkFileLog(): File = locationTrackingManager.startWalkFileLog()
    /**
     * The walk-log members only delegate to the manager; the service adds no state and no
     * notification update for them.
     */
    fun stopWalkFileLog(): File? = locationTrackingManager.stopWalkFileLog()
    val isWalkLogActive: Boolean get() = locationTrackingManager.isWalkLogActive()
    val walkLogLinesFlow: StateFlow<Int> get() = locationTrackingManager.walkLogLinesWrittenFlow
    val walkLogCurrentFile: File? get() = locationTrackingManager.walkLogCurrentFile()
    val walkLogSessionActiveFlow: StateFlow<Boolean> get() = locationTrackingManager.walkLogSessionActiveFlow

    private fun createNotificationChannel() {
        // Channels exist only from Android O; creating one again with the same ID updates the
        // existing channel instead of adding a new one, so running this on every onCreate is
        // harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                getString(R.string.notification_channel_location_tracking),
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = getString(R.string.notification_channel_location_tracking_description)
            }
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun createNotification(isTracking: Boolean = false): Notification {
        val stopIntent = Intent(this, LocationTrackingService::class.java).apply {
            action = ACTION_STOP_TRACKING
        }
        // Request codes 0 and 1 keep the stop and toggle service PendingIntents apart, and
        // FLAG_IMMUTABLE meets Android 12's rule that every PendingIntent states its mutability.
        val stopPendingIntent = PendingIntent.getService(
            this,
            0,
            stopIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val toggleTestWalkIntent = Intent(this, LocationTrackingService::class.java).apply {
            action = ACTION_TOGGLE_TEST_WALK
        }
        val toggleTestWalkPendingIntent = PendingIntent.getService(
            this,
            1,
            toggleTestWalkIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val mainActivityIntent = Intent(this, MainActivity::class.java)
        val mainActivityPendingIntent = PendingIntent.getActivity(
            this,
            0,
            mainActivityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val testWalkEnabled = locationTrackingManager.isTestWalkEnabledFlow.value
        // Example: tracking with test walk on gives the active title followed by " (Тест)"; when
        // not tracking, the inactive title is used whatever the test-walk flag is.
        val title = if (isTracking) {
            if (testWalkEnabled) "${getString(R.string.notification_tracking_active)} (Тест)"
            else getString(R.string.notification_tracking_active)
        } else {
            getString(R.string.notification_tracking_inactive)
        }
        // With 37 route points the points format string receives 37; if reading or formatting
        // throws, the ready text is shown instead.
        val text = if (isTracking) {
            // Пытаемся получить количество точек
            try {
                val pointsCount = locationTrackingManager.routePoints.value.size
                String.format(getString(R.string.notification_tracking_points), pointsCount)
            } catch (e: Exception) {
                getString(R.string.notification_tracking_ready)
            }
        } else {
            getString(R.string.notification_tracking_ready)
        }

        // The button is labelled with the action it will perform: disable while the test walk is
        // on, enable while it is off.
        val testWalkActionText = if (testWalkEnabled) {
            getString(R.string.notification_action_test_walk_disable)
        } else {
            getString(R.string.notification_action_test_walk_enable)
        }

        // setOngoing stops the user from swiping the notification away; both action buttons reuse
        // the map-pin icon.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_map_pin)
            .setContentIntent(mainActivityPendingIntent)
            .setOngoing(true)
            // IMPORTANCE_LOW + PRIORITY_LOW — без звука
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .addAction(
                R.drawable.ic_map_pin,
                testWalkActionText,
                toggleTestWalkPendingIntent
            )
            .addAction(
                R.drawable.ic_map_pin,
                getString(R.string.notification_action_stop),
                stopPendingIntent
            )
            .build()
    }

    /**
     * Posting under the NOTIFICATION_ID used by startForeground replaces the foreground
     * notification in place instead of adding a second one.
     */
    internal fun updateNotification(isTracking: Boolean) {
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.notify(NOTIFICATION_ID, createNotification(isTracking))
    }

    companion object {
        private const val TAG = "LocationTrackingService"
        private const val CHANNEL_ID = "location_tracking_channel"
        private const val NOTIFICATION_ID = 1
        private const val ACTION_STOP_TRACKING = "ru.renretro.cai.trails.STOP_TRACKING"
        private const val ACTION_TOGGLE_TEST_WALK = "ru.renretro.cai.trails.TOGGLE_TEST_WALK"

        fun startService(context: Context) {
            val intent = Intent(context, LocationTrackingService::class.java)
            // On Android O and above, startForegroundService obliges the service to call
            // startForeground soon, which onStartCommand does for an intent without a known
            // action.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * This does not call stopTracking, so it alone leaves the manager's tracking state as it
         * was; onDestroy only cancels the collector.
         */
        fun stopService(context: Context) {
            val intent = Intent(context, LocationTrackingService::class.java)
            context.stopService(intent)
        }
    }
}
