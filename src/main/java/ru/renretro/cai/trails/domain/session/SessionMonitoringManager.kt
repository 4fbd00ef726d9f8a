/*
 * Runs session monitoring of location and heart rate, switching each between a real and a mock
 * source, and publishes the enabled flags, sources and Russian status lines through one StateFlow.
 * The public setters build a target state and pass it to applyLocation or applyHeartRate. Those
 * stop whatever the previous state had running, write the new state, then start the chosen source
 * and set a status line. Three collectors started in init watch the BLE connection, BLE health
 * readings and the tracked location, and they rewrite status lines only while the current state
 * matches their source. Route points are kept apart from the state so the mock location simulator
 * can be started whenever the track or the source changes.
 */
package ru.renretro.cai.trails.domain.session

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.data.local.LocationTrackingManager
import ru.renretro.cai.trails.data.local.LocationTrackingService
import ru.renretro.cai.trails.data.local.SessionLocationLog
import ru.renretro.cai.trails.domain.managers.BleManager
import ru.renretro.cai.trails.sensors.service.HeartRateServiceBridge

@Singleton
class SessionMonitoringManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val locationTrackingManager: LocationTrackingManager,
    private val routeTrackMockSimulator: RouteTrackMockSimulator,
    private val heartRateServiceBridge: HeartRateServiceBridge,
    private val bleManager: BleManager
) {
    /**
     * SupervisorJob keeps a failure in one collector or mock-connect coroutine from cancelling the
     * others. Main.immediate runs these coroutines on the main thread and starts a launch in place
     * when the caller is already there.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val _stateFlow = MutableStateFlow(SessionMonitoringState())
    val stateFlow: StateFlow<SessionMonitoringState> = _stateFlow.asStateFlow()

    /**
     * Last track passed to updateRouteTrack, kept even while mock location is off so a later
     * switch to MOCK can start the simulator; fewer than two points never starts it.
     */
    private var routeTrack: List<GeoPoint> = emptyList()
    /**
     * Set only after connectMock succeeded and the state still asked for mock heart rate;
     * stopHeartRateInternal disconnects only while this is true.
     */
    private var mockHrStartedBySession = false

    init {
        scope.launch {
            // Acts only for enabled REAL heart rate and rewrites the line on every connect or
            // disconnect, showing the device name or a fallback text.
            bleManager.isConnectedFlow.collect { connected ->
                val s = _stateFlow.value
                if (!s.heartRateEnabled || s.heartRateSource != MonitoringDataSource.REAL) return@collect
                updateStatus(
                    heartRateLine = if (connected) {
                        "Пульс: ${bleManager.connectedNameFlow.value ?: "датчик подключён"}"
                    } else {
                        "Пульс: подключите датчик в настройках"
                    }
                )
            }
        }

        scope.launch {
            // Acts only in MOCK mode with a non-null reading; a heartRate of 72 gives "Пульс: мок
            // • 72 уд/мин", and a null reading leaves the previous line.
            bleManager.healthStatusFlow.collect { health ->
                val s = _stateFlow.value
                if (!s.heartRateEnabled) return@collect
                val hr = health.heartRate
                if (s.heartRateSource == MonitoringDataSource.MOCK && hr != null) {
                    updateStatus(heartRateLine = "Пульс: мок • $hr уд/мин")
                }
            }
        }

        scope.launch {
            // Both sources report through currentLocation, so only the prefix tells real from
            // mock; null points and updates while location is disabled change nothing.
            locationTrackingManager.currentLocation.collect { point ->
                val s = _stateFlow.value
                if (!s.locationEnabled) return@collect
                when (s.locationSource) {
                    MonitoringDataSource.REAL -> {
                        if (point != null) {
                            updateStatus(
                                locationLine = "GPS: ${formatCoord(point.latitude)}, ${formatCoord(point.longitude)}"
                            )
                        }
                    }
                    MonitoringDataSource.MOCK -> {
                        if (point != null) {
                            updateStatus(
                                locationLine = "Мок: ${formatCoord(point.latitude)}, ${formatCoord(point.longitude)}"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Restarts the current source without stopping it first and without writing any status line in
     * the MOCK case; MOCK with fewer than two track points does nothing.
     */
    fun refreshLocationIfEnabled() {
        val s = _stateFlow.value
        SessionLocationLog.i(
            "refreshLocationIfEnabled enabled=${s.locationEnabled} source=${s.locationSource}"
        )
        if (!s.locationEnabled) return
        when (s.locationSource) {
            MonitoringDataSource.REAL -> startRealLocationInternal()
            MonitoringDataSource.MOCK -> {
                if (routeTrack.size >= 2) {
                    routeTrackMockSimulator.start(routeTrack)
                }
            }
        }
    }

    /**
     * Five decimals, so 55.7558 becomes "55.75580"; no locale is passed, so the default locale
     * picks the decimal separator.
     */
    private fun formatCoord(value: Double): String = String.format("%.5f", value)

    private fun hasFineLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    private fun hasAnyLocationPermission(): Boolean =
        hasFineLocationPermission() ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

    /**
     * Starts real location for the map whatever the monitoring state is, and never touches
     * _stateFlow; a failed service start is only logged, and startSessionRealLocation is still
     * called.
     */
    fun ensureMapGpsActive() {
        SessionLocationLog.i("ensureMapGpsActive")
        if (!hasAnyLocationPermission()) {
            SessionLocationLog.w("ensureMapGpsActive: no location permission")
            return
        }
        locationTrackingManager.ensureInitialized()
        runCatching { LocationTrackingService.startService(context) }
            .onFailure { SessionLocationLog.e("ensureMapGpsActive: startService failed", it) }
        locationTrackingManager.startSessionRealLocation()
        locationTrackingManager.logDiagnostics("ensureMapGpsActive:done")
    }

    /**
     * Each failure path below turns locationEnabled off, so a later stopLocationInternal will not
     * call stopSessionRealLocation for a start that never happened.
     */
    private fun startRealLocationInternal() {
        SessionLocationLog.i("startRealLocationInternal (monitoring)")
        if (!hasAnyLocationPermission()) {
            _stateFlow.value = _stateFlow.value.copy(locationEnabled = false)
            updateStatus(locationLine = "GPS: нет разрешения на местоположение")
            return
        }
        if (!locationTrackingManager.hasLocationPermission()) {
            _stateFlow.value = _stateFlow.value.copy(locationEnabled = false)
            updateStatus(locationLine = "GPS: нет разрешения на местоположение")
            return
        }
        locationTrackingManager.ensureInitialized()
        runCatching {
            LocationTrackingService.startService(context)
        }.onFailure { e ->
            _stateFlow.value = _stateFlow.value.copy(locationEnabled = false)
            updateStatus(locationLine = "GPS: не удалось запустить сервис — ${e.message}")
            // onFailure is inline, so this return leaves startRealLocationInternal and skips
            // startSessionRealLocation.
            return
        }
        locationTrackingManager.startSessionRealLocation()
        // This waiting line stays until the location collector receives a non-null point.
        updateStatus(locationLine = "GPS: ожидание реальной позиции…")
    }

    /**
     * The track is always stored, but the simulator starts only when mock location is active and
     * the track has at least two points; for 120 points the line reads "Мок: 5.0 км/ч • 120
     * точек".
     */
    fun updateRouteTrack(track: List<GeoPoint>) {
        routeTrack = track
        val s = _stateFlow.value
        if (s.locationEnabled && s.locationSource == MonitoringDataSource.MOCK && track.size >= 2) {
            routeTrackMockSimulator.start(track)
            updateStatus(locationLine = "Мок: 5.0 км/ч • ${track.size} точек")
        }
    }

    fun setLocationEnabled(enabled: Boolean) {
        if (!enabled) {
            applyLocation(_stateFlow.value.copy(locationEnabled = false))
            return
        }
        startLocation(_stateFlow.value.locationSource)
    }

    /**
     * While disabled, only the source is recorded. While enabled, startLocation restarts even when
     * the source is unchanged.
     */
    fun setLocationSource(source: MonitoringDataSource) {
        val s = _stateFlow.value
        if (!s.locationEnabled) {
            _stateFlow.value = s.copy(locationSource = source)
            return
        }
        startLocation(source)
    }

    fun startLocation(source: MonitoringDataSource) {
        applyLocation(
            _stateFlow.value.copy(
                locationEnabled = true,
                locationSource = source
            )
        )
    }

    fun setHeartRateEnabled(enabled: Boolean) {
        if (!enabled) {
            applyHeartRate(_stateFlow.value.copy(heartRateEnabled = false))
            return
        }
        startHeartRate(_stateFlow.value.heartRateSource)
    }

    /**
     * Same pattern as setLocationSource: record only while disabled, otherwise restart through
     * startHeartRate.
     */
    fun setHeartRateSource(source: MonitoringDataSource) {
        val s = _stateFlow.value
        if (!s.heartRateEnabled) {
            _stateFlow.value = s.copy(heartRateSource = source)
            return
        }
        startHeartRate(source)
    }

    fun startHeartRate(source: MonitoringDataSource) {
        applyHeartRate(
            _stateFlow.value.copy(
                heartRateEnabled = true,
                heartRateSource = source
            )
        )
    }

    /**
     * stopHeartRateInternal reads mockHrStartedBySession before it launches the disconnect, so
     * clearing the flag right after does not stop that disconnect.
     */
    fun stopAll() {
        stopLocationInternal(_stateFlow.value)
        stopHeartRateInternal(_stateFlow.value)
        mockHrStartedBySession = false
        _stateFlow.value = SessionMonitoringState()
    }

    /**
     * Used by every location setter that enables or disables location, so start and stop calls
     * stay paired with the stored state.
     */
    private fun applyLocation(state: SessionMonitoringState) {
        val previous = _stateFlow.value
        SessionLocationLog.i(
            "applyLocation enabled=${state.locationEnabled} source=${state.locationSource} " +
                "(was enabled=${previous.locationEnabled} source=${previous.locationSource})"
        )
        // Stopping must use the previous state, because the new state may name a different source
        // than the one actually running.
        if (previous.locationEnabled) {
            stopLocationInternal(previous)
        }
        _stateFlow.value = state

        if (!state.locationEnabled) {
            updateStatus(locationLine = "Локация: выкл")
            return
        }

        when (state.locationSource) {
            MonitoringDataSource.REAL -> startRealLocationInternal()
            MonitoringDataSource.MOCK -> {
                SessionLocationLog.i("applyLocation MOCK trackPoints=${routeTrack.size}")
                // The simulator needs at least two points; otherwise the user is told to load a
                // route.
                if (routeTrack.size < 2) {
                    updateStatus(locationLine = "Мок: загрузите маршрут (трек пуст)")
                } else {
                    routeTrackMockSimulator.start(routeTrack)
                    updateStatus(
                        locationLine = "Мок: 5.0 км/ч • ${routeTrack.size} точек"
                    )
                }
            }
        }
    }

    private fun applyHeartRate(state: SessionMonitoringState) {
        val previous = _stateFlow.value
        if (previous.heartRateEnabled) {
            stopHeartRateInternal(previous)
        }
        _stateFlow.value = state

        if (!state.heartRateEnabled) {
            updateStatus(heartRateLine = "Пульс: выкл")
            return
        }

        when (state.heartRateSource) {
            MonitoringDataSource.REAL -> {
                // The status reflects the BLE state at this moment; later changes arrive through
                // the isConnectedFlow collector in init.
                heartRateServiceBridge.ensureServiceRunning()
                updateStatus(
                    heartRateLine = if (bleManager.isConnectedFlow.value) {
                        "Пульс: ${bleManager.connectedNameFlow.value ?: "датчик подключён"}"
                    } else {
                        "Пульс: подключите датчик в настройках"
                    }
                )
            }
            MonitoringDataSource.MOCK -> {
                // connectMock suspends, so the session may be switched off or to REAL before it
                // returns.
                scope.launch {
                    heartRateServiceBridge.ensureServiceRunning()
                    val result = heartRateServiceBridge.connectMock()
                    if (result.isSuccess) {
                        val current = _stateFlow.value
                        // In that case the connection just opened is closed and the flag stays
                        // false.
                        if (!current.heartRateEnabled || current.heartRateSource != MonitoringDataSource.MOCK) {
                            heartRateServiceBridge.disconnectCurrent()
                            return@launch
                        }
                        mockHrStartedBySession = true
                        updateStatus(heartRateLine = "Пульс: мок (генерация)")
                    } else {
                        // A failure without a message shows "?".
                        updateStatus(
                            heartRateLine = "Пульс: ошибка — ${result.exceptionOrNull()?.message ?: "?"}"
                        )
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the given state's source, so the caller decides which running source is
     * stopped.
     */
    private fun stopLocationInternal(state: SessionMonitoringState) {
        if (!state.locationEnabled) return
        when (state.locationSource) {
            MonitoringDataSource.REAL -> locationTrackingManager.stopSessionRealLocation()
            MonitoringDataSource.MOCK -> routeTrackMockSimulator.stop()
        }
    }

    private fun stopHeartRateInternal(state: SessionMonitoringState) {
        if (!state.heartRateEnabled) return
        // Only a mock connection opened by this class is closed; REAL heart rate is left
        // connected.
        if (state.heartRateSource == MonitoringDataSource.MOCK && mockHrStartedBySession) {
            scope.launch {
                heartRateServiceBridge.disconnectCurrent()
                mockHrStartedBySession = false
            }
        }
    }

    /**
     * A null argument keeps the existing line, so updateStatus(heartRateLine = "Пульс: выкл")
     * leaves locationStatus unchanged.
     */
    private fun updateStatus(
        locationLine: String? = null,
        heartRateLine: String? = null
    ) {
        _stateFlow.value = _stateFlow.value.copy(
            locationStatus = locationLine ?: _stateFlow.value.locationStatus,
            heartRateStatus = heartRateLine ?: _stateFlow.value.heartRateStatus
        )
    }
}
