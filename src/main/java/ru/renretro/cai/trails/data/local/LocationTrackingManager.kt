/*
 * Collects position fixes from the Android GPS and network providers, from a simulated test walk,
 * or from emitSyntheticLocation. It publishes the current position, the recorded route and the
 * tracking state through StateFlows. Real fixes must pass LocationFixFilter before
 * handleLocationUpdate publishes them and adds route points spaced at least 5 m apart, but the raw
 * fixes also go to WalkLogRecorder while a walk log is open. One listener registration is shared
 * by three users (route recording, walk log and session real location), and stopGpsUpdatesIfIdle
 * removes it only when none of them is still on. saveRoute turns the collected points into a
 * SavedRoute stored through JsonStorage, and release resets all of this.
 */
package ru.renretro.cai.trails.data.local

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.time.Duration
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.osmdroid.util.GeoPoint
import ru.renretro.cai.trails.data.local.json.JsonStorage
import ru.renretro.cai.trails.domain.location.LocationFix
import ru.renretro.cai.trails.domain.location.LocationFixDecision
import ru.renretro.cai.trails.domain.location.LocationFixFilter
import ru.renretro.cai.trails.domain.managers.BleManager
import ru.renretro.cai.trails.domain.models.GeoPointData
import ru.renretro.cai.trails.domain.models.SavedRoute

/**
 * Listener callbacks arrive on the main looper, while the test-walk and auto-duplicate loops run
 * on Dispatchers.Default. Both sides read and write the same plain fields declared below.
 */
@Singleton
class LocationTrackingManager @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val jsonStorage: JsonStorage,
    private val walkLogRecorder: WalkLogRecorder,
    private val bleManager: BleManager
) {
    
    /**
     * Null until initialize or ensureInitialized runs, and set back to null by release, so the
     * next beginGpsUpdates obtains the system service again.
     */
    private var locationManager: LocationManager? = null
    private var locationListener: LocationListener? = null
    /**
     * Becomes true only after both requestLocationUpdates calls succeed. Every removal path clears
     * it together with locationListener, so the two always change as a pair.
     */
    private var gpsListenerRegistered = false

    /**
     * One of the three users that keep GPS registered. Route points are added only while it is
     * true, from both real fixes and the test walk.
     */
    private var routeRecordingActive = false

    /**
     * Another user that keeps GPS registered. setMockRouteActive(true) and release clear it.
     */
    private var sessionRealLocationActive = false

    /**
     * While true, real fixes are neither logged nor published; they are only noted as ignored.
     */
    private var mockRouteActive = false
    
    /**
     * Set by startTracking and kept after stopTracking, so saveRoute can compute a duration. Only
     * release clears it.
     */
    private var trackingStartTime: LocalDateTime? = null
    
    /**
     * Keeps state between calls, which reset clears at each session start and at release.
     */
    private val locationFixFilter = LocationFixFilter()
    
    /**
     * Accuracy of the latest fix the filter accepted. It is null before any fix is accepted, after
     * a reset, or when the accepted fix carried no accuracy.
     */
    private var lastAcceptedAccuracyMeters: Float? = null

    fun lastAcceptedAccuracyMeters(): Float? = lastAcceptedAccuracyMeters
    
    /**
     * Written by filtered real fixes, the test walk and emitSyntheticLocation alike, so it does
     * not show which source supplied the value.
     */
    private val _currentLocation = MutableStateFlow<GeoPoint?>(null)
    val currentLocation: StateFlow<GeoPoint?> = _currentLocation
    
    /**
     * Replaced with a new list on every append, never changed in place, so collectors receive a
     * fresh value each time.
     */
    private val _routePoints = MutableStateFlow<List<GeoPoint>>(emptyList())
    val routePoints: StateFlow<List<GeoPoint>> = _routePoints
    
    private val _isTrackingFlow = MutableStateFlow(false)
    val isTrackingFlow: StateFlow<Boolean> = _isTrackingFlow

    val walkLogLinesWrittenFlow: StateFlow<Int> = walkLogRecorder.linesWrittenFlow
    val walkLogSessionActiveFlow: StateFlow<Boolean> = walkLogRecorder.sessionActiveFlow

    /**
     * Non-null while the auto-duplicate loop exists. This lets startAutoDuplicateLoopIfNeeded
     * avoid launching a second loop.
     */
    private var autoDuplicateJob: Job? = null

    private var testWalkJob: Job? = null

    /**
     * Runs both the test walk and the auto-duplicate loop. Because of the SupervisorJob, a failure
     * in one child does not cancel the other.
     */
    private val testWalkScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var isTestWalkEnabled = false
    private val _isTestWalkEnabledFlow = MutableStateFlow(false)
    val isTestWalkEnabledFlow: StateFlow<Boolean> = _isTestWalkEnabledFlow
    private var testStartLocation: GeoPoint? = null
    private var testCurrentLocation: GeoPoint? = null
    /**
     * Bearing in degrees, picked once in startTestWalk and kept for every step of that walk.
     */
    private var testDirection = 0.0
    
    private var onLocationUpdateCallback: ((GeoPoint) -> Unit)? = null
    
    private var lastRealLocation: Location? = null
    /**
     * Wall-clock time of the last real fix. The auto-duplicate loop compares it with
     * System.currentTimeMillis.
     */
    private var lastRealLocationAtMs: Long = 0L
    /**
     * A value of 0 means no duplicate has been written since the last real fix, so the next one is
     * timed from that fix alone.
     */
    private var lastAutoDuplicateAtMs: Long = 0L

    companion object {
        private const val TAG = "LocationTrackingManager"
        /**
         * Minimum spacing between kept route points, checked against the last kept point, not the
         * last fix.
         */
        private const val MIN_DISTANCE_METERS = 5.0
        /**
         * Passed to requestLocationUpdates as minimum time and minimum distance for both
         * providers.
         */
        private const val UPDATE_INTERVAL_MS = 1000L
        private const val MIN_UPDATE_DISTANCE_M = 1.0f
        
        /**
         * The test walk takes one 5 m step every 5 s, so reaching the 500 m cap takes about 100
         * steps, roughly 500 s.
         */
        private const val TEST_WALK_UPDATE_INTERVAL_MS = 5000L
        private const val TEST_WALK_STEP_METERS = 5.0
        private const val TEST_WALK_MAX_DISTANCE_METERS = 500.0

        /**
         * The loop wakes every 3 s, so a duplicate appears between 15 s and about 18 s after the
         * last real fix or the last duplicate.
         */
        private const val AUTO_DUPLICATE_TICK_MS = 3_000L
        private const val AUTO_DUPLICATE_AFTER_MS = 15_000L
    }
    
    /**
     * Only stores the manager. An existing listener registration is left untouched.
     */
    fun initialize(locationManager: LocationManager) {
        this.locationManager = locationManager
        Log.d(TAG, "LocationTrackingManager initialized")
    }

    /**
     * Lazy and idempotent: it returns at once when a manager is already set, and otherwise fetches
     * the system service and logs a snapshot.
     */
    fun ensureInitialized() {
        if (locationManager != null) return
        val lm = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        initialize(lm)
        logDiagnostics("ensureInitialized")
    }

    /**
     * Builds one log line with every flag, the current position and provider on/off state. The
     * reason tags which caller took the snapshot.
     */
    fun logDiagnostics(reason: String) {
        val lm = locationManager
        val current = _currentLocation.value
        val msg = buildString {
            append("[$reason] ")
            append("perm=${hasLocationPermission()} ")
            append("gpsListener=$gpsListenerRegistered ")
            append("sessionReal=$sessionRealLocationActive ")
            append("mockRoute=$mockRouteActive ")
            append("testWalk=$isTestWalkEnabled ")
            append("routeRec=$routeRecordingActive ")
            append("walkLog=${walkLogRecorder.isActive()} ")
            append("loc=${current?.let { "${it.latitude},${it.longitude}" } ?: "null"} ")
            if (lm != null) {
                append("gpsOn=${lm.isProviderEnabled(LocationManager.GPS_PROVIDER)} ")
                append("netOn=${lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)}")
            } else {
                append("lm=null")
            }
        }
        SessionLocationLog.i(msg)
    }

    fun hasLocationPermission(): Boolean {
        val fine = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        // Either permission is enough for the rest of the class to proceed.
        return fine || coarse
    }

    /**
     * Returns null while BLE is disconnected, so a heart-rate value left over from an earlier
     * connection is not written with a fix.
     */
    private fun currentHeartRateBpm(): Int? {
        if (!bleManager.isConnectedFlow.value) return null
        return bleManager.healthStatusFlow.value.heartRate
    }

    fun isWalkLogActive(): Boolean = walkLogRecorder.isActive()

    fun walkLogCurrentFile(): File? = walkLogRecorder.currentFileOrNull()

    /**
     * The session is opened first, so a failing startSession throws before GPS or the loop start.
     * Once it is open, the first fix can already be written.
     */
    @Throws(IOException::class)
    fun startWalkFileLog(): File {
        val file = walkLogRecorder.startSession()
        beginGpsUpdates()
        startAutoDuplicateLoopIfNeeded()
        Log.d(TAG, "Walk file log started: ${file.absolutePath}")
        return file
    }

    /**
     * Stops the duplicate loop and then releases GPS only if no other user needs it. The returned
     * file comes straight from stopSession and may be null.
     */
    fun stopWalkFileLog(): File? {
        val f = walkLogRecorder.stopSession()
        stopAutoDuplicateLoop()
        stopGpsUpdatesIfIdle()
        Log.d(TAG, "Walk file log stopped: ${f?.absolutePath}")
        return f
    }

    // While a walk log is open, repeats the last real fix when no new fix has arrived for a while.
    private fun startAutoDuplicateLoopIfNeeded() {
        if (autoDuplicateJob != null) return
        autoDuplicateJob = testWalkScope.launch {
            while (true) {
                delay(AUTO_DUPLICATE_TICK_MS)
                // Skipped during a test walk, because synthetic points are logged on their own.
                // The loop keeps waking until it is cancelled.
                if (!walkLogRecorder.isActive() || isTestWalkEnabled) continue
                val last = lastRealLocation ?: continue
                val now = System.currentTimeMillis()
                val sinceRealFix = now - lastRealLocationAtMs
                val sinceAuto = now - lastAutoDuplicateAtMs
                // Example: a real fix arrives at t=0 and a tick lands at 15 s. sinceRealFix is
                // 15000 and sinceAuto is huge because lastAutoDuplicateAtMs is 0, so a duplicate
                // is written. A tick at 18 s sees sinceAuto=3000 and skips; the next duplicate
                // comes near 30 s.
                if (sinceRealFix < AUTO_DUPLICATE_AFTER_MS) continue
                if (sinceAuto < AUTO_DUPLICATE_AFTER_MS) continue
                walkLogRecorder.appendAutoDuplicateFromLast(last, currentHeartRateBpm())
                lastAutoDuplicateAtMs = now
            }
        }
    }

    /**
     * Resetting the timestamp to 0 keeps a later session's first duplicate from being held back.
     */
    private fun stopAutoDuplicateLoop() {
        autoDuplicateJob?.cancel()
        autoDuplicateJob = null
        lastAutoDuplicateAtMs = 0L
    }

    /**
     * Each early return leaves gpsListenerRegistered false, so a later caller can retry once
     * permission or the manager is available.
     */
    private fun beginGpsUpdates() {
        ensureInitialized()
        logDiagnostics("beginGpsUpdates:start")
        if (!hasLocationPermission()) {
            SessionLocationLog.e("beginGpsUpdates: ACCESS_FINE_LOCATION not granted")
            return
        }
        if (locationManager == null) {
            SessionLocationLog.e("beginGpsUpdates: LocationManager is null")
            return
        }
        // A second user arriving reuses the existing listener instead of registering again.
        if (gpsListenerRegistered) {
            SessionLocationLog.i("beginGpsUpdates: already registered")
            return
        }

        locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                SessionLocationLog.i(
                    "onLocationChanged provider=${location.provider} acc=${location.accuracy}m " +
                        "${location.latitude},${location.longitude}"
                )
                // Every real fix from either provider reaches the walk log unfiltered. Resetting
                // lastAutoDuplicateAtMs restarts the 15 s silence window.
                if (!isTestWalkEnabled && !mockRouteActive) {
                    lastRealLocation = location
                    lastRealLocationAtMs = System.currentTimeMillis()
                    lastAutoDuplicateAtMs = 0L
                    walkLogRecorder.appendIfActive(location, currentHeartRateBpm())
                }
                // The filter is consulted only for real fixes outside the synthetic modes, so test
                // walks and mock routes never change its state.
                if (!isTestWalkEnabled && !mockRouteActive && acceptFilteredLocation(location, isSeed = false)) {
                    handleLocationUpdate(GeoPoint(location.latitude, location.longitude))
                } else if (isTestWalkEnabled || mockRouteActive) {
                    SessionLocationLog.i("onLocationChanged ignored (synthetic/mock active)")
                }
            }

            override fun onProviderEnabled(provider: String) {
                Log.d(TAG, "Provider enabled: $provider")
            }

            override fun onProviderDisabled(provider: String) {
                Log.d(TAG, "Provider disabled: $provider")
            }
        }

        // Passing the main looper makes the listener callbacks run on the main thread.
        val mainHandler = Handler(Looper.getMainLooper())
        try {
            // Both providers feed the same listener. If the network request throws after the GPS
            // one succeeded, the catch block removes the listener from both.
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                UPDATE_INTERVAL_MS,
                MIN_UPDATE_DISTANCE_M,
                locationListener!!,
                mainHandler.looper
            )
            locationManager?.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                UPDATE_INTERVAL_MS,
                MIN_UPDATE_DISTANCE_M,
                locationListener!!,
                mainHandler.looper
            )

            gpsListenerRegistered = true
            SessionLocationLog.i("beginGpsUpdates: requestLocationUpdates OK (GPS+NETWORK)")
            logDiagnostics("beginGpsUpdates:done")
        } catch (e: Exception) {
            SessionLocationLog.e("beginGpsUpdates failed", e)
            locationListener?.let { runCatching { locationManager?.removeUpdates(it) } }
            locationListener = null
            gpsListenerRegistered = false
        }
    }

    /**
     * Mock route and test walk do not count as users here, so they alone never keep GPS
     * registered.
     */
    private fun stopGpsUpdatesIfIdle() {
        if (!gpsListenerRegistered) return
        if (routeRecordingActive || walkLogRecorder.isActive() || sessionRealLocationActive) {
            return
        }
        locationListener?.let { runCatching { locationManager?.removeUpdates(it) } }
        locationListener = null
        gpsListenerRegistered = false
        Log.d(TAG, "GPS updates stopped (idle)")
    }

    /**
     * Used only by release. It removes the listener whatever users are still active.
     */
    private fun stopGpsUpdatesForce() {
        if (!gpsListenerRegistered) return
        locationListener?.let { runCatching { locationManager?.removeUpdates(it) } }
        locationListener = null
        gpsListenerRegistered = false
        Log.d(TAG, "GPS updates stopped (forced)")
    }

    /**
     * Example with fixes 3 m apart along a line: the first fix is kept. The second lies 3 m from
     * it and is dropped. The third lies 6 m from the kept point and is added.
     */
    private fun handleLocationUpdate(geoPoint: GeoPoint) {
        SessionLocationLog.i("handleLocationUpdate ${geoPoint.latitude},${geoPoint.longitude}")
        _currentLocation.value = geoPoint
        onLocationUpdateCallback?.invoke(geoPoint)
        if (routeRecordingActive) {
            val currentPoints = _routePoints.value.toMutableList()
            if (currentPoints.isEmpty() || distanceBetween(
                    currentPoints.last(),
                    geoPoint
                ) >= MIN_DISTANCE_METERS
            ) {
                currentPoints.add(geoPoint)
                _routePoints.value = currentPoints
                Log.d(TAG, "Route point added. Total points: ${currentPoints.size}")
            }
        }
    }
    
    /**
     * The route is seeded with whatever currentLocation holds, which may come from an earlier fix
     * or a synthetic source. With no location yet, the route starts empty.
     */
    fun startTracking() {
        if (routeRecordingActive) {
            Log.d(TAG, "Route recording already active")
            return
        }
        routeRecordingActive = true
        trackingStartTime = LocalDateTime.now()
        _isTrackingFlow.value = true
        beginGpsUpdates()
        val seed = _currentLocation.value
        _routePoints.value = seed?.let { listOf(it) } ?: emptyList()
        Log.d(TAG, "Route tracking started")
    }
    
    fun stopTracking() {
        // Points and trackingStartTime are kept so saveRoute can still read them.
        if (!routeRecordingActive) return
        routeRecordingActive = false
        _isTrackingFlow.value = false
        stopGpsUpdatesIfIdle()
        Log.d(TAG, "Route tracking stopped")
    }

    /**
     * The order matters. Test walk and mock mode are turned off so real fixes flow, and the filter
     * is reset so the seed is not judged against the previous session. Seeding happens before
     * registering, so a position can appear before the first live fix.
     */
    fun startSessionRealLocation() {
        ensureInitialized()
        stopTestWalk()
        mockRouteActive = false
        sessionRealLocationActive = true
        locationFixFilter.reset()
        lastAcceptedAccuracyMeters = null
        SessionLocationLog.i("startSessionRealLocation")
        logDiagnostics("startSessionRealLocation:beforeSeed")
        seedLastKnownLocation()
        beginGpsUpdates()
        logDiagnostics("startSessionRealLocation:afterBegin")
    }

    /**
     * GPS is tried before network. The first fix the filter accepts is published and ends the
     * search, while disabled providers, null results and rejected fixes fall through to the next
     * provider.
     */
    private fun seedLastKnownLocation() {
        if (!hasLocationPermission()) {
            SessionLocationLog.w("seedLastKnownLocation: no permission")
            return
        }
        val lm = locationManager ?: return
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        for (provider in providers) {
            if (!lm.isProviderEnabled(provider)) {
                SessionLocationLog.i("seedLastKnownLocation: provider $provider disabled")
                continue
            }
            val location = runCatching { lm.getLastKnownLocation(provider) }.getOrNull()
            if (location == null) {
                SessionLocationLog.i("seedLastKnownLocation: $provider lastKnown=null")
                continue
            }
            // The -1 only marks a missing accuracy in the log line; it never reaches the filter.
            val accuracy: Number = if (location.hasAccuracy()) location.accuracy else -1
            SessionLocationLog.i(
                "seedLastKnownLocation: $provider -> ${location.latitude},${location.longitude} " +
                    "acc=${accuracy}m age=${locationAgeMs(location)}ms"
            )
            if (acceptFilteredLocation(location, isSeed = true)) {
                handleLocationUpdate(GeoPoint(location.latitude, location.longitude))
                return
            }
        }
        SessionLocationLog.w("seedLastKnownLocation: no acceptable last known location")
    }

    /**
     * Only seeds pass an age to the filter; live fixes pass null. An Accept result also records
     * its accuracy for lastAcceptedAccuracyMeters.
     */
    private fun acceptFilteredLocation(location: Location, isSeed: Boolean): Boolean {
        val fix = LocationFix(
            latitude = location.latitude,
            longitude = location.longitude,
            accuracyMeters = if (location.hasAccuracy()) location.accuracy else null,
            elapsedRealtimeMs = locationElapsedRealtimeMs(location),
            provider = location.provider,
            isMock = location.isFromMockProviderCompat()
        )
        val fixAgeMs = if (isSeed) locationAgeMs(location) else null
        return when (val decision = locationFixFilter.evaluateAndAccept(fix, fixAgeMs, isSeed)) {
            is LocationFixDecision.Accept -> {
                lastAcceptedAccuracyMeters = decision.fix.accuracyMeters
                true
            }
            is LocationFixDecision.Reject -> {
                SessionLocationLog.w(
                    "location rejected reason=${decision.reason} ${decision.detail} " +
                        "provider=${location.provider} ${location.latitude},${location.longitude}"
                )
                false
            }
        }
    }

    /**
     * When elapsedRealtimeNanos is 0, the fix is stamped with the current elapsed time, so it
     * counts as brand new.
     */
    private fun locationElapsedRealtimeMs(location: Location): Long {
        val nanos = location.elapsedRealtimeNanos
        if (nanos > 0L) return nanos / 1_000_000L
        return SystemClock.elapsedRealtime()
    }

    /**
     * The monotonic clock is preferred; for example, fix nanos 10_000_000_000 with now
     * 12_500_000_000 gives 2500 ms. The fallback compares wall clock with the fix time, and a
     * negative result from clock skew is clamped to 0.
     */
    private fun locationAgeMs(location: Location): Long {
        val nanos = location.elapsedRealtimeNanos
        if (nanos > 0L) {
            val nowNanos = SystemClock.elapsedRealtimeNanos()
            return ((nowNanos - nanos) / 1_000_000L).coerceAtLeast(0L)
        }
        return (System.currentTimeMillis() - location.time).coerceAtLeast(0L)
    }

    /**
     * If reading isFromMockProvider throws, the fix counts as not mocked.
     */
    private fun Location.isFromMockProviderCompat(): Boolean =
        runCatching { isFromMockProvider }.getOrDefault(false)

    /**
     * Leaves filter state and the current location as they are. GPS stops only if no route
     * recording or walk log remains.
     */
    fun stopSessionRealLocation() {
        sessionRealLocationActive = false
        SessionLocationLog.i("stopSessionRealLocation")
        stopGpsUpdatesIfIdle()
        logDiagnostics("stopSessionRealLocation")
    }

    /**
     * Turning mock mode off does not restart GPS or the session; a caller must start them again.
     */
    fun setMockRouteActive(active: Boolean) {
        mockRouteActive = active
        if (active) {
            stopTestWalk()
            sessionRealLocationActive = false
            stopGpsUpdatesIfIdle()
        }
    }
    
    /**
     * trackingStartTime is kept, so a later save still measures its duration from the original
     * start.
     */
    fun clearRoute() {
        _routePoints.value = emptyList()
        Log.d(TAG, "Route cleared")
    }
    
    /**
     * Fails when there are no points. Every point gets the save time as its timestamp, not its
     * capture time. The duration runs from startTracking to this call, including any time after
     * stopTracking, and is null if tracking never started.
     */
    suspend fun saveRoute(name: String): Result<SavedRoute> {
        val points = _routePoints.value
        if (points.isEmpty()) {
            return Result.failure(Exception("Маршрут пуст"))
        }
        
        val geoPoints = points.map { point ->
            GeoPointData.fromGeoPoint(point, LocalDateTime.now())
        }
        
        val route = SavedRoute(
            0L,
            name = name,
            points = geoPoints,
            createdAt = LocalDateTime.now(),
            distance = calculateDistance(points),
            duration = trackingStartTime?.let {
                Duration.between(it, LocalDateTime.now()).seconds
            }
        )
        
        return jsonStorage.addRoute(route)
    }
    
    fun setOnLocationUpdateCallback(callback: (GeoPoint) -> Unit) {
        onLocationUpdateCallback = callback
    }
    
    fun removeOnLocationUpdateCallback() {
        onLocationUpdateCallback = null
    }
    
    /**
     * Uses the platform's ellipsoid distance in meters, returned in float precision.
     */
    private fun distanceBetween(point1: GeoPoint, point2: GeoPoint): Double {
        val results = FloatArray(1)
        Location.distanceBetween(
            point1.latitude, point1.longitude,
            point2.latitude, point2.longitude,
            results
        )
        return results[0].toDouble()
    }
    
    /**
     * Sums consecutive segments; for example, three points 5 m and 7 m apart give 12.0. Lists with
     * fewer than two points give 0.0.
     */
    private fun calculateDistance(points: List<GeoPoint>): Double {
        if (points.size < 2) return 0.0
        var totalDistance = 0.0
        for (i in 0 until points.size - 1) {
            val distance = distanceBetween(points[i], points[i + 1])
            totalDistance += distance
        }
        return totalDistance
    }

    /**
     * Bypasses the filter and route recording. It only publishes the point, runs the callback and
     * writes to an open walk log.
     */
    fun emitSyntheticLocation(lat: Double, lon: Double, source: String = "simulator") {
        SessionLocationLog.i("emitSyntheticLocation source=$source $lat,$lon")
        val point = GeoPoint(lat, lon)
        _currentLocation.value = point
        onLocationUpdateCallback?.invoke(point)
        if (walkLogRecorder.isActive()) {
            walkLogRecorder.appendSynthetic(lat, lon, source, currentHeartRateBpm())
        }
    }
    
    /**
     * Starts from the current location or, failing that, from fixed default coordinates. The
     * direction is a random whole degree from 0 to 360 inclusive, and the start point is published
     * at once before the loop begins.
     */
    fun startTestWalk() {
        if (isTestWalkEnabled) {
            Log.d(TAG, "Test walk already started")
            return
        }
        
        val start = _currentLocation.value ?: run {
            val default = GeoPoint(44.5, 34.0)
            Log.d(TAG, "No current location, using default: $default")
            default
        }
        
        testStartLocation = start
        testCurrentLocation = start
        testDirection = (0..360).random().toDouble()
        isTestWalkEnabled = true
        _isTestWalkEnabledFlow.value = true
        
        _currentLocation.value = testCurrentLocation
        onLocationUpdateCallback?.invoke(testCurrentLocation!!)
        
        Log.d(TAG, "Test walk started from: $start, direction: $testDirection")
        
        // Every 5 s the loop publishes the next point, logs it and applies the same 5 m route
        // rule. A null next point ends the walk.
        testWalkJob = testWalkScope.launch {
            while (isTestWalkEnabled) {
                delay(TEST_WALK_UPDATE_INTERVAL_MS)
                
                val next = generateNextTestLocation()
                if (next != null) {
                    testCurrentLocation = next
                    _currentLocation.value = next
                    onLocationUpdateCallback?.invoke(next)

                    if (walkLogRecorder.isActive()) {
                        walkLogRecorder.appendSynthetic(next.latitude, next.longitude, "test_walk", currentHeartRateBpm())
                    }
                    
                    if (routeRecordingActive) {
                        val currentPoints = _routePoints.value.toMutableList()
                        if (currentPoints.isEmpty() || distanceBetween(currentPoints.last(), next) >= MIN_DISTANCE_METERS) {
                            currentPoints.add(next)
                            _routePoints.value = currentPoints
                        }
                    }
                } else {
                    // Called from inside the job, so it cancels this coroutine; the break ends the
                    // loop without waiting for the cancellation to take effect.
                    stopTestWalk()
                    break
                }
            }
        }
    }
    
    fun stopTestWalk() {
        if (!isTestWalkEnabled) return
        
        // The flag is cleared before cancelling, so a loop that is mid-iteration also exits on its
        // next while check.
        isTestWalkEnabled = false
        _isTestWalkEnabledFlow.value = false
        testWalkJob?.cancel()
        testWalkJob = null
        testStartLocation = null
        testCurrentLocation = null
        Log.d(TAG, "Test walk stopped")
    }
    
    /**
     * Returns null once the walker is at 500 m from the start, or when the next step would pass
     * it. For example, a walker at 497 m whose next point would be near 502 m stops short of the
     * cap.
     */
    private fun generateNextTestLocation(): GeoPoint? {
        val start = testStartLocation ?: return null
        val current = testCurrentLocation ?: start
        
        val distanceFromStart = distanceBetween(start, current)
        if (distanceFromStart >= TEST_WALK_MAX_DISTANCE_METERS) {
            Log.d(TAG, "Test walk reached maximum distance: $distanceFromStart")
            return null
        }
        val next = calculateDestinationPoint(current, testDirection, TEST_WALK_STEP_METERS)
        val newDistance = distanceBetween(start, next)
        if (newDistance > TEST_WALK_MAX_DISTANCE_METERS) {
            return null
        }
        return next
    }
    
    // Great-circle destination point from a start, bearing and distance.
    private fun calculateDestinationPoint(start: GeoPoint, bearingDegrees: Double, distanceMeters: Double): GeoPoint {
        // Mean Earth radius in meters, used to turn the step length into an angle.
        val R = 6371000.0
        
        val lat1 = Math.toRadians(start.latitude)
        val lon1 = Math.toRadians(start.longitude)
        val bearing = Math.toRadians(bearingDegrees)
        
        // Example: a 5 m step gives 5 / 6371000, about 7.85e-7 radians.
        val angularDistance = distanceMeters / R
        
        val lat2 = asin(
            sin(lat1) * cos(angularDistance) +
            cos(lat1) * sin(angularDistance) * cos(bearing)
        )
        
        val lon2 = lon1 + atan2(
            sin(bearing) * sin(angularDistance) * cos(lat1),
            cos(angularDistance) - sin(lat1) * sin(lat2)
        )
        
        return GeoPoint(Math.toDegrees(lat2), Math.toDegrees(lon2))
    }
    
    /**
     * The walk log and duplicate loop stop first so no further lines are written, and GPS is
     * removed regardless of users. Clearing locationManager makes the next beginGpsUpdates fetch
     * it again. Route points and the current location are left as they were.
     */
    fun release() {
        walkLogRecorder.stopSession()
        stopAutoDuplicateLoop()
        routeRecordingActive = false
        sessionRealLocationActive = false
        mockRouteActive = false
        _isTrackingFlow.value = false
        trackingStartTime = null
        locationFixFilter.reset()
        lastAcceptedAccuracyMeters = null
        stopGpsUpdatesForce()
        stopTestWalk()
        locationManager = null
        onLocationUpdateCallback = null
        Log.d(TAG, "LocationTrackingManager released")
    }
}
