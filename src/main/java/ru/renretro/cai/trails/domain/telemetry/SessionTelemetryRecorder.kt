/*
 * Records location telemetry points for the active session into the local store and keeps an
 * in-memory track of them for display. start launches three coroutines in one scope: one follows
 * the active session and binds a local session id, one reacts to coordinate changes while location
 * monitoring is on, and one writes a forced heartbeat every 10 seconds so a device standing still
 * still produces points. Every path, recordSynthetic included, ends in recordIfNeeded. It drops
 * points in some states, throttles by time, persists a record, extends the track and requests a
 * sync flush. sessionLocalId and lastRecordAtMs are the state these coroutines share.
 */
package ru.renretro.cai.trails.domain.telemetry

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import org.osmdroid.util.GeoPoint
import ru.renretro.cai.trails.data.api.v2.dto.SessionStatus
import ru.renretro.cai.trails.data.local.LocationTrackingManager
import ru.renretro.cai.trails.data.local.SessionLocationLog
import ru.renretro.cai.trails.data.local.session.SessionLocalStore
import ru.renretro.cai.trails.data.local.session.TelemetryPointRecord
import ru.renretro.cai.trails.domain.managers.BleManager
import ru.renretro.cai.trails.domain.managers.SessionManagerV2
import ru.renretro.cai.trails.domain.session.MonitoringDataSource
import ru.renretro.cai.trails.domain.session.SessionMonitoringManager
import ru.renretro.cai.trails.domain.sync.SyncCoordinator

/**
 * Записывает телеметрию (GPS / mock GPS / synthetic) для активной сессии.
 * Все точки привязаны к [sessionLocalId].
 */
@Singleton
class SessionTelemetryRecorder @Inject constructor(
    private val sessionManager: dagger.Lazy<SessionManagerV2>,
    private val locationTrackingManager: LocationTrackingManager,
    private val bleManager: BleManager,
    private val localStore: SessionLocalStore,
    private val monitoringManager: dagger.Lazy<SessionMonitoringManager>,
    private val syncCoordinator: dagger.Lazy<SyncCoordinator>,
) {

    /**
     * The SupervisorJob keeps a failure in one observer coroutine from cancelling its siblings.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * A non-null job marks the recorder as started, so a later start call only logs and returns.
     */
    private var observeJob: Job? = null

    /**
     * Holds the last point seen from GPS, heartbeat or synthetic input; when currentLocation is
     * null, heartbeats and forced writes fall back to it.
     */
    private val _lastLocationFlow = MutableStateFlow<GeoPoint?>(null)
    val lastLocationFlow = _lastLocationFlow.asStateFlow()

    /**
     * Points of the current local session, reloaded from storage when the session changes and
     * emptied when the session ends.
     */
    private val _recordedTrackFlow = MutableStateFlow<List<GeoPoint>>(emptyList())
    val recordedTrackFlow = _recordedTrackFlow.asStateFlow()

    private val formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
    /**
     * Volatile because the session collector writes it while the location collector, the heartbeat
     * loop and recordSynthetic callers read it on other threads.
     */
    @Volatile
    private var sessionLocalId: String? = null
    /** Время последней сохранённой точки — используется для троттлинга. */
    private var lastRecordAtMs: Long = 0L

    fun start() {
        if (observeJob != null) {
            SessionLocationLog.i("TelemetryRecorder.start: already running localId=$sessionLocalId")
            return
        }
        SessionLocationLog.i("TelemetryRecorder.start: launching observers")
        observeJob = scope.launch {
            launch {
                // collectLatest cancels any unfinished handling of the previous session, at its
                // suspension points, when a newer one is emitted.
                sessionManager.get().activeSessionFlow.collectLatest { session ->
                    if (session == null || session.status == SessionStatus.COMPLETED || session.status == SessionStatus.ABANDONED) {
                        SessionLocationLog.i(
                            "TelemetryRecorder.session: cleared (session=${session?.id} status=${session?.status})"
                        )
                        // With no local id, recordIfNeeded drops every point until another session
                        // is bound.
                        sessionLocalId = null
                        _recordedTrackFlow.value = emptyList()
                        return@collectLatest
                    }
                    // Non-positive ids count as having no server id, e.g. id 0 gives
                    // getOrCreateLocalSessionId(null).
                    val serverId = if (session.id > 0) session.id else null
                    val localId = localStore.getOrCreateLocalSessionId(serverId)
                    // The track reloads only when the local id actually changes, so re-emissions
                    // of the same session keep the in-memory track.
                    val sessionChanged = localId != sessionLocalId
                    sessionLocalId = localId
                    if (serverId != null) {
                        localStore.bindServerSession(localId, session.id, session.routeId, session.modeId, session.kind)
                    }
                    if (sessionChanged) {
                        hydrateRecordedTrack(localId)
                    }
                    SessionLocationLog.i(
                        "TelemetryRecorder.session: bound localId=$localId serverId=${session.id} kind=${session.kind} " +
                            "status=${session.status} locEnabled=${monitoringManager.get().stateFlow.value.locationEnabled} " +
                            "gps=${locationTrackingManager.currentLocation.value?.let { "${it.latitude},${it.longitude}" }}"
                    )
                    // A forced write gives a newly bound session a point without waiting for
                    // movement; it is still subject to the 9 s forced throttle.
                    recordCurrentIfPossible("session-bound")
                }
            }
            launch {
                // Emits null while location is disabled or there is no point, otherwise the
                // monitoring state paired with the point.
                combine(
                    locationTrackingManager.currentLocation,
                    monitoringManager.get().stateFlow,
                ) { point, monitoring ->
                    if (!monitoring.locationEnabled) return@combine null
                    // The distinctUntilChanged below compares only coordinates, so a monitoring
                    // change at the same point is not re-emitted, and consecutive nulls count as
                    // equal.
                    point?.let { monitoring to it }
                }
                    .distinctUntilChanged { a, b ->
                        a?.second?.latitude == b?.second?.latitude &&
                            a?.second?.longitude == b?.second?.longitude
                    }
                    .collectLatest { payload ->
                        if (payload == null) {
                            SessionLocationLog.i(
                                "TelemetryRecorder.gps: skip (locEnabled=${monitoringManager.get().stateFlow.value.locationEnabled} " +
                                    "point=${locationTrackingManager.currentLocation.value != null} " +
                                    "localId=$sessionLocalId)"
                            )
                            return@collectLatest
                        }
                        val (monitoring, point) = payload
                        // Updated before recording so the heartbeat fallback has the point even if
                        // this write is throttled.
                        _lastLocationFlow.value = point
                        val source = when (monitoring.locationSource) {
                            MonitoringDataSource.MOCK -> "route_mock"
                            MonitoringDataSource.REAL -> "GPS"
                        }
                        SessionLocationLog.i(
                            "TelemetryRecorder.gps: move ${point.latitude},${point.longitude} " +
                                "source=$source localId=$sessionLocalId"
                        )
                        // Not forced, so only the 900 ms interval applies.
                        recordIfNeeded(
                            point.latitude,
                            point.longitude,
                            source,
                            accuracyMeters = locationTrackingManager.lastAcceptedAccuracyMeters(),
                            reason = "gps-move",
                        )
                    }
            }
            // Если GPS-координаты стоят на месте, флоу не эмитит — пишем heartbeat каждые ~10 с.
            launch {
                // delay is cancellable, so the loop ends when the scope's job is cancelled.
                while (isActive) {
                    delay(STATIONARY_HEARTBEAT_MS)
                    recordStationaryHeartbeat()
                }
            }
        }
    }

    /**
     * Not forced, so the 900 ms interval applies; a supplied heartRate replaces the BLE value only
     * when heart-rate monitoring is enabled.
     */
    fun recordSynthetic(lat: Double, lon: Double, source: String = "SIMULATOR", heartRate: Int? = null) {
        if (!monitoringManager.get().stateFlow.value.locationEnabled) {
            SessionLocationLog.w("TelemetryRecorder.synthetic: skipped (locationEnabled=false)")
            return
        }
        // Set before recordIfNeeded, so the point becomes the fallback even when the write is then
        // dropped.
        _lastLocationFlow.value = GeoPoint(lat, lon)
        recordIfNeeded(lat, lon, source, heartRate, reason = "synthetic")
    }

    private fun recordCurrentIfPossible(reason: String) {
        val monitoring = monitoringManager.get().stateFlow.value
        if (!monitoring.locationEnabled) {
            SessionLocationLog.i("TelemetryRecorder.$reason: wait — locationEnabled=false")
            return
        }
        // Falls back to the last point seen from any source when the tracking manager has no
        // current fix.
        val point = locationTrackingManager.currentLocation.value ?: _lastLocationFlow.value
        if (point == null) {
            SessionLocationLog.i("TelemetryRecorder.$reason: wait — no GPS fix yet")
            return
        }
        val source = when (monitoring.locationSource) {
            MonitoringDataSource.MOCK -> "route_mock"
            MonitoringDataSource.REAL -> "GPS"
        }
        recordIfNeeded(
            lat = point.latitude,
            lon = point.longitude,
            source = source,
            accuracyMeters = locationTrackingManager.lastAcceptedAccuracyMeters(),
            force = true,
            reason = reason,
        )
    }

    private fun recordStationaryHeartbeat() {
        val monitoring = monitoringManager.get().stateFlow.value
        if (!monitoring.locationEnabled) {
            SessionLocationLog.i("TelemetryRecorder.heartbeat: skip (locationEnabled=false)")
            return
        }
        // Checked here so the skip is logged with its own message; recordIfNeeded checks it again.
        if (sessionLocalId == null) {
            SessionLocationLog.w("TelemetryRecorder.heartbeat: skip (sessionLocalId=null)")
            return
        }
        val point = locationTrackingManager.currentLocation.value ?: _lastLocationFlow.value
        if (point == null) {
            SessionLocationLog.w("TelemetryRecorder.heartbeat: skip (no point)")
            return
        }
        // Keeps lastLocationFlow following the current fix even when only the heartbeat sees it.
        _lastLocationFlow.value = point
        val source = when (monitoring.locationSource) {
            MonitoringDataSource.MOCK -> "route_mock"
            MonitoringDataSource.REAL -> "GPS"
        }
        recordIfNeeded(
            lat = point.latitude,
            lon = point.longitude,
            source = source,
            accuracyMeters = locationTrackingManager.lastAcceptedAccuracyMeters(),
            force = true,
            reason = "heartbeat",
        )
    }

    private fun recordIfNeeded(
        lat: Double,
        lon: Double,
        source: String,
        heartRateOverride: Int? = null,
        accuracyMeters: Float? = null,
        force: Boolean = false,
        reason: String = "record",
    ) {
        // Read once, so a session cleared mid-call does not change the id this record is stored
        // under.
        val localId = sessionLocalId
        if (localId == null) {
            SessionLocationLog.w("TelemetryRecorder.$reason: DROP no sessionLocalId lat=$lat lon=$lon")
            return
        }
        // A telemetryClosed flag in the stored session state stops all further writes.
        val blob = localStore.loadSessionState()
        if (blob?.telemetryClosed == true) {
            SessionLocationLog.i("TelemetryRecorder.$reason: DROP telemetry closed")
            return
        }
        val monitoring = monitoringManager.get().stateFlow.value
        if (!monitoring.locationEnabled) {
            SessionLocationLog.w("TelemetryRecorder.$reason: DROP locationEnabled=false")
            return
        }

        // The check and the update of lastRecordAtMs share one lock, so two concurrent callers
        // cannot both pass the throttle.
        synchronized(this) {
            val now = System.currentTimeMillis()
            // Example: last save at 10 000 ms and now 10 500 ms gives 500 < 900, so an unforced
            // point is dropped.
            if (!force && now - lastRecordAtMs < MIN_RECORD_INTERVAL_MS) {
                SessionLocationLog.i(
                    "TelemetryRecorder.$reason: throttle (${now - lastRecordAtMs}ms < ${MIN_RECORD_INTERVAL_MS}ms)"
                )
                return
            }
            // Принудительные записи — не чаще чем раз в ~9 с.
            if (force && now - lastRecordAtMs < 9_000L && lastRecordAtMs > 0) {
                SessionLocationLog.i("TelemetryRecorder.$reason: heartbeat throttle (${now - lastRecordAtMs}ms)")
                return
            }
            // Forced and unforced saves both set this. A GPS save at 3 s therefore makes a
            // heartbeat at 10 s wait (7 000 < 9 000). While lastRecordAtMs is 0, the first forced
            // write always passes.
            lastRecordAtMs = now
        }

        // Heart rate is stored only when enabled, and a caller's override takes priority over the
        // BLE value.
        val hr = if (monitoring.heartRateEnabled) {
            heartRateOverride ?: bleManager.healthStatusFlow.value.heartRate
        } else {
            null
        }

        // The server id is read at write time and kept only when positive, so records made before
        // the server binding carry null.
        val sessionId = sessionManager.get().activeSessionFlow.value?.id?.takeIf { it > 0 }
        // Each record gets a random UUID and a local time without zone, in ISO_LOCAL_DATE_TIME
        // form.
        val record = TelemetryPointRecord(
            id = UUID.randomUUID().toString(),
            sessionLocalId = localId,
            serverSessionId = sessionId,
            timestampIso = LocalDateTime.now().format(formatter),
            lat = lat,
            lon = lon,
            accuracy = accuracyMeters,
            heartRate = hr,
            source = source,
        )
        localStore.appendTelemetry(record)
        appendToRecordedTrack(lat, lon)

        // The count, capped at 500 by the load limit, is used only for the log line.
        val pending = localStore.loadUnsyncedTelemetry(localId, 500).size
        SessionLocationLog.i(
            "TelemetryRecorder.$reason: SAVED id=${record.id.take(8)}… " +
                "lat=$lat lon=$lon acc=$accuracyMeters source=$source serverId=$sessionId " +
                "pendingUnsynced=$pending → requestFlush"
        )
        // A flush is requested after every saved point.
        syncCoordinator.get().requestFlush()
    }

    /**
     * Replaces the track with every stored point of the session, in the order the store returns
     * them.
     */
    @Synchronized
    private fun hydrateRecordedTrack(localId: String) {
        val points = localStore.loadTelemetryForSession(localId).map { GeoPoint(it.lat, it.lon) }
        _recordedTrackFlow.value = points
        SessionLocationLog.i("TelemetryRecorder.hydrateTrack localId=$localId points=${points.size}")
    }

    /**
     * Uses the same monitor as hydrateRecordedTrack and the throttle block, so an append cannot
     * interleave with a reload.
     */
    @Synchronized
    private fun appendToRecordedTrack(lat: Double, lon: Double) {
        val last = _recordedTrackFlow.value.lastOrNull()
        // Example: last latitude 55.0000000 and new 55.0000005 differ by 5e-7 < 1e-6; with a
        // similar longitude the point is left out of the track but is still stored.
        if (last != null && abs(last.latitude - lat) < SAME_POINT_EPS && abs(last.longitude - lon) < SAME_POINT_EPS) {
            return
        }
        // A new list is built, so the StateFlow sees an unequal value and emits it.
        _recordedTrackFlow.value = _recordedTrackFlow.value + GeoPoint(lat, lon)
    }

    companion object {
        /**
         * Minimum gap between unforced saves; forced saves use the separate 9 000 ms gap in
         * recordIfNeeded.
         */
        private const val MIN_RECORD_INTERVAL_MS = 900L
        private const val SAME_POINT_EPS = 1e-6
        /** Интервал heartbeat, когда GPS не двигает точку. */
        private const val STATIONARY_HEARTBEAT_MS = 10_000L
    }
}
