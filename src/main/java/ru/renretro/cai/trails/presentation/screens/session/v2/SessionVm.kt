/*
 * Drives the session screen by copying the active session, its checkpoints, route detail and
 * recorded track from the session and telemetry managers into local state flows, then deriving the
 * current segment from them. Each change to session, checkpoints or route reschedules a debounced
 * recalculation, so the segment reflects the latest of the three. Pause, resume, abandon, finish,
 * segment completion and demo finish first check authorization; when the user is signed out they
 * open a sign-in chooser and return, and a successful sign-in only triggers refresh. Finishing
 * stops monitoring before calling the session manager, then opens the history detail or asks the
 * sync coordinator to flush. Zone points of interest, location, sync and sensor flows are exposed
 * alongside for the map and status views.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.config.ClientConfig
import ru.renretro.cai.trails.data.api.v2.dto.CheckpointType
import ru.renretro.cai.trails.data.api.v2.dto.ControlPointPreviewDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteModeType
import ru.renretro.cai.trails.data.api.v2.dto.SessionDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionStatus
import ru.renretro.cai.trails.data.api.v2.dto.VisitMethod
import ru.renretro.cai.trails.data.local.LocationTrackingManager
import ru.renretro.cai.trails.domain.managers.BleManager
import ru.renretro.cai.trails.domain.managers.SessionManagerV2
import ru.renretro.cai.trails.domain.models.UserState
import ru.renretro.cai.trails.domain.repos.v2.ZoneRepositoryV2
import ru.renretro.cai.trails.domain.session.MonitoringDataSource
import ru.renretro.cai.trails.domain.session.SessionMonitoringManager
import ru.renretro.cai.trails.domain.sync.SyncCoordinator
import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryRecorder
import ru.renretro.cai.trails.sensors.service.HeartRateServiceBridge
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceType
import ru.zendafen.template.presentation.navigation.Dialogs
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.ShowChooserDialogAction
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

/**
 * V2 session screen VM.
 */
class SessionVm @Inject constructor(
    internal val localCiceroneHolder: LocalCiceroneHolder,
    internal val generalCiceroneHolder: GeneralCiceroneHolder,
    internal val sessionManager: SessionManagerV2,
    private val heartRateServiceBridge: HeartRateServiceBridge,
    private val authManager: AuthManager,
    private val syncCoordinator: SyncCoordinator,
    internal val sessionMonitoringManager: SessionMonitoringManager,
    private val bleManager: BleManager,
    private val locationTrackingManager: LocationTrackingManager,
    private val zoneRepository: ZoneRepositoryV2,
    internal val telemetryRecorder: SessionTelemetryRecorder
) : BaseMvvmViewModel(), ISessionVm {

    /**
     * Both holder overrides just return the injected instances, so the interface and the class use
     * the same routers.
     */
    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    /**
     * Emits the current location again whenever either the monitoring state or the location
     * changes; the monitoring value is dropped and only acts as a trigger. It starts at null and
     * keeps upstream collection alive for 5 seconds after the last subscriber leaves.
     */
    override val liveLocationFlow: StateFlow<GeoPoint?> = combine(
        sessionMonitoringManager.stateFlow,
        locationTrackingManager.currentLocation
    ) { _, location -> location }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /** Координата для собственной точки на карте (независимо от сессии). */
    val mapLocationFlow = locationTrackingManager.currentLocation

    /**
     * Reads the location synchronously, for callers that need a value without collecting the flow.
     */
    fun currentMapLocation() = locationTrackingManager.currentLocation.value

    /** Запускает GPS для отображения точки на карте. */
    fun ensureMapGpsActive() = sessionMonitoringManager.ensureMapGpsActive()

    /**
     * Sync status flows are passed through unchanged from the sync coordinator for the status UI.
     */
    val isOnlineFlow = syncCoordinator.isOnlineFlow

    /** Сколько записей очереди ждут отправки. */
    val pendingSyncCountFlow = syncCoordinator.pendingCountFlow

    val lastUploadLabelFlow = syncCoordinator.lastUploadLabelFlow

    /**
     * Monitoring and sensor flows are exposed directly from their managers; completeSegment reads
     * the heart rate from the sensor health value when no explicit rate is given.
     */
    override val monitoringStateFlow = sessionMonitoringManager.stateFlow
    override val sensorConnectedFlow = bleManager.isConnectedFlow
    override val sensorConnectedNameFlow = bleManager.connectedNameFlow
    override val sensorHealthStatusFlow = bleManager.healthStatusFlow

    /**
     * Writable only inside this module; the auth collector in init is what sets it, and
     * ensureAuthOrLogin reads it to gate every user action.
     */
    internal val _isAuthorizedFlow = MutableStateFlow(false)
    override val isAuthorizedFlow: StateFlow<Boolean> = _isAuthorizedFlow.asStateFlow()

    /**
     * Holds the session copied from the session manager, or null when there is none; most actions
     * return early on null.
     */
    internal val _sessionFlow = MutableStateFlow<SessionDto?>(null)
    override val sessionFlow: StateFlow<SessionDto?> = _sessionFlow.asStateFlow()

    /**
     * Raw checkpoint list in whatever order the manager delivers; the segment code sorts it by
     * checkpointNumber before indexing.
     */
    internal val _checkpointsFlow = MutableStateFlow<List<ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto>>(emptyList())
    override val checkpointsFlow: StateFlow<List<ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto>> =
        _checkpointsFlow.asStateFlow()

    /**
     * Control points of one chosen zone, shown on the map independently of the session route.
     */
    internal val _zonePoisFlow = MutableStateFlow<List<ru.renretro.cai.trails.data.api.v2.dto.ControlPointPreviewDto>>(emptyList())
    override val zonePoisFlow: StateFlow<List<ru.renretro.cai.trails.data.api.v2.dto.ControlPointPreviewDto>> =
        _zonePoisFlow.asStateFlow()

    /**
     * Lets a new zone load cancel one still running, so two loads never race to write the list.
     */
    private var zonePoisLoadJob: Job? = null

    /**
     * Skips the work once points are present; an empty result leaves the list empty, so a later
     * call tries again.
     */
    internal fun ensureZonePoisLoaded() {
        if (_zonePoisFlow.value.isNotEmpty()) return
        zonePoisLoadJob?.cancel()
        zonePoisLoadJob = viewModelScope.launch {
            // A failed request and a request that returns no zones are handled the same way, as an
            // empty list.
            val zones = zoneRepository.getAllZones().getOrNull().orEmpty()
            if (zones.isEmpty()) {
                _zonePoisFlow.value = emptyList()
                return@launch
            }
            // A configured zone id counts only when it is positive; if no zone has that id, the
            // first zone is used.
            val preferred = ClientConfig.fixedZoneId.takeIf { it > 0 }
            val chosenId = if (preferred != null) {
                (zones.firstOrNull { it.id == preferred } ?: zones.first()).id
            } else {
                // Without a configured id, picks the first zone whose lowercased name contains
                // either name fragment and neither demo marker, falling back to the first zone.
                // For example, zones named "Demo park" and "Park" yield the second one.
                zones
                    .firstOrNull { z ->
                        val n = z.name.lowercase()
                        (n.contains("сак") || n.contains("парк")) && !n.contains("demo") && !n.contains("демо")
                    }
                    ?.id
                    ?: zones.first().id
            }
            // The list only returns zone ids, so the chosen zone is fetched again to get its
            // control points; a failed fetch clears the list.
            val zone = zoneRepository.getZoneById(chosenId).getOrNull()
            _zonePoisFlow.value = zone?.controlPoints ?: emptyList()
        }
    }

    /**
     * Route detail supplies the modes whose config feeds the pulse limits and breathing hint of
     * the segment.
     */
    internal val _routeFlow = MutableStateFlow<RouteDetailDto?>(null)
    override val routeFlow: StateFlow<RouteDetailDto?> = _routeFlow.asStateFlow()

    /**
     * Recorded track converted to map points; it is also passed to the monitoring manager whenever
     * location tracking is toggled or started.
     */
    internal val _trackFlow = MutableStateFlow<List<GeoPoint>>(emptyList())
    override val trackFlow: StateFlow<List<GeoPoint>> = _trackFlow.asStateFlow()

    /**
     * Derived value produced only by recalcSegment; null means there is no session or no
     * checkpoints.
     */
    private val _segmentFlow = MutableStateFlow<SegmentUi?>(null)

    override val segmentFlow: StateFlow<SegmentUi?> = _segmentFlow.asStateFlow()

    /**
     * Pending debounced recalculation; replaced on each schedule so only the last one runs.
     */
    private var recalcJob: Job? = null

    /**
     * Current refresh; a new refresh cancels it so two loading cycles do not overlap.
     */
    private var refreshJob: Job? = null

    /**
     * The collectors started here are the only writers of the session, checkpoint, route and track
     * flows, so later reads of those flows see what they have copied.
     */
    init {
        viewModelScope.launch {
            menuIdFlow.emit(R.menu.menu_empty)
            titleFlow.emit("Сессия")
        }

        // Every authorized emission, including the first one after a sign-in, triggers a refresh;
        // in both branches the loading indicator is cleared.
        viewModelScope.launch(snackBarErrorHandler) {
            authManager.currentUserFlow.collect { user ->
                val authorized = user is UserState.Authorized
                _isAuthorizedFlow.value = authorized
                if (authorized) {
                    isLoadingFlow.emit(false)
                    refresh()
                } else {
                    isLoadingFlow.emit(false)
                }
            }
        }

        // Starts the zone point load as soon as the view model exists, independent of
        // authorization.
        ensureZonePoisLoaded()

        // collectLatest drops work for an outdated value; each of the three collectors only stores
        // the value and schedules a recalculation.
        viewModelScope.launch {
            sessionManager.activeSessionFlow.collectLatest { session ->
                _sessionFlow.value = session
                scheduleRecalcSegment()
            }
        }
        viewModelScope.launch {
            sessionManager.checkpointsFlow.collectLatest { cps ->
                _checkpointsFlow.value = cps
                scheduleRecalcSegment()
            }
        }
        viewModelScope.launch {
            sessionManager.routeDetailFlow.collectLatest { r ->
                _routeFlow.value = r
                scheduleRecalcSegment()
            }
        }

        // Maps each recorded point to a GeoPoint from its latitude and longitude, replacing the
        // whole track each time.
        viewModelScope.launch {
            telemetryRecorder.recordedTrackFlow.collectLatest { track ->
                _trackFlow.value = track.map { GeoPoint(it.latitude, it.longitude) }
            }
        }
    }

    override fun init() {
        refresh()
    }

    /**
     * Refreshes the active session, then location if it is enabled, with the loading indicator on
     * in between; when signed out it only opens the sign-in chooser.
     */
    override fun refresh() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(snackBarErrorHandler) {
            if (!ensureAuthOrLogin()) return@launch

            isLoadingFlow.emit(true)
            sessionManager.refreshActiveSession()
            sessionMonitoringManager.refreshLocationIfEnabled()
            isLoadingFlow.emit(false)
        }
    }

    /**
     * Uses the session value captured at call time; IN_PROGRESS pauses and any other status
     * resumes, then the session is reloaded to show the new status.
     */
    override fun pauseOrResume() {
        val s = _sessionFlow.value ?: return
        viewModelScope.launch(snackBarErrorHandler) {
            if (!ensureAuthOrLogin()) return@launch

            if (s.status == SessionStatus.IN_PROGRESS) {
                sessionManager.pauseSession(s.id)
            } else {
                sessionManager.resumeSession(s.id)
            }

            sessionManager.refreshActiveSession()
        }
    }

    /**
     * Monitoring is stopped before the session is abandoned, then the session is reloaded so the
     * screen drops it.
     */
    override fun abandon() {
        val s = _sessionFlow.value ?: return
        viewModelScope.launch(snackBarErrorHandler) {
            if (!ensureAuthOrLogin()) return@launch
            sessionMonitoringManager.stopAll()
            sessionManager.abandonSession(s.id)
            sessionManager.refreshActiveSession()
        }
    }

    /**
     * Stops location and heart rate monitoring first so no further samples are recorded, then
     * finishes; a failure shows the message and keeps the user on the screen.
     */
    override fun finish() {
        val s = _sessionFlow.value ?: return
        viewModelScope.launch(snackBarErrorHandler) {
            if (!ensureAuthOrLogin()) return@launch
            sessionMonitoringManager.stopAll()
            val result = sessionManager.finishSession(s.id)
            if (result.isFailure) {
                genHolder.snackError("Ошибка завершения сессии: ${result.exceptionOrNull()?.message}")
                return@launch
            }
            sessionManager.refreshActiveSession()

            // После FINISH переходим на результаты прогулки.
            val response = result.getOrThrow()

            // A positive history id opens its detail screen; otherwise the walk is reported as
            // saved locally and a sync flush is requested.
            if (response.history.id > 0) {
                localHolder.route().navigateTo(Screens.historyDetailV2(response.history.id))
            } else {
                genHolder.snackError("Прогулка сохранена локально. Синхронизация при появлении сети.")
                syncCoordinator.requestFlush()
            }
        }
    }

    /**
     * Демо: последовательно завершает сегменты синтетическим пульсом до FINISH, затем открывает результаты прогулки.
     */
    override fun finishDemo() {
        // Runs at most 120 steps; each visits the current segment end with a synthetic heart rate
        // and advances the index until a FINISH checkpoint is reached.
        if (_sessionFlow.value == null) return
        viewModelScope.launch(snackBarErrorHandler) {
            if (!ensureAuthOrLogin()) return@launch
            isLoadingFlow.emit(true)
            // One synthetic RR series is generated per run; demoHrIndex picks the next heart rate
            // for each visit.
            val rrIntervals = DemoSyntheticRr.generateRr(300)
            var demoHrIndex = 0
            try {
                for (guard in 0 until 120) {
                    // The pause after the reload gives the collectors in init time to copy the
                    // refreshed session and checkpoints before the segment end is read.
                    sessionManager.refreshActiveSession()
                    delay(120)
                    // Reads the end directly from the local flows rather than from the debounced
                    // segment, so the 50 ms recalculation is not waited on.
                    val end = computeActiveSegmentEndOrNull()
                    if (end == null) {
                        genHolder.snackError("Демо: нет данных сегмента (чекпоинты или сессия)")
                        return@launch
                    }
                    val (endCpRaw, endIndex, session) = end
                    val hr = DemoSyntheticRr.hrForVisit(demoHrIndex++, rrIntervals)
                    val visitResult = sessionManager.visitCheckpoint(
                        session.id,
                        endCpRaw.checkpointNumber,
                        VisitMethod.MANUAL,
                        endCpRaw.controlPointId,
                        hr
                    )
                    if (visitResult.isFailure) {
                        genHolder.snackError("Демо: визит чекпоинта: ${visitResult.exceptionOrNull()?.message}")
                        return@launch
                    }
                    // At FINISH the demo stops monitoring, finishes the session and opens the
                    // result screen, then ends the loop.
                    if (endCpRaw.type == CheckpointType.FINISH) {
                        sessionMonitoringManager.stopAll()
                        val fin = sessionManager.finishSession(session.id)
                        if (fin.isFailure) {
                            genHolder.snackError("Демо: финиш: ${fin.exceptionOrNull()?.message}")
                        } else {
                            sessionManager.refreshActiveSession()
                            val resp = fin.getOrThrow()
                            localHolder.route().navigateTo(Screens.historyDetailV2(resp.history.id))
                        }
                        return@launch
                    }
                    // Stores the position after the visited end, so the next step finds the next
                    // stop; for example, an end at sorted index 2 sets the session index to 3.
                    val upd = sessionManager.updateCheckpointIndex(session.id, endIndex + 1)
                    if (upd.isFailure) {
                        genHolder.snackError("Демо: обновление индекса: ${upd.exceptionOrNull()?.message}")
                        return@launch
                    }
                }
                // Reached only when 120 steps pass without a FINISH visit or any failure.
                genHolder.snackError("Демо: превышено число шагов чекпоинтов")
            } finally {
                // Clears the loading indicator on every exit, including early returns and
                // failures.
                isLoadingFlow.emit(false)
            }
        }
    }

    /**
     * Completes the current segment by visiting the destination checkpoint.
     *
     * If [heartRate] is null, the sensor's current heart rate is used.
     */
    override fun completeSegment(heartRate: Int?) {
        // The session and the segment end are captured before launching, so a segment recalculated
        // meanwhile does not change which checkpoint is visited.
        val s = _sessionFlow.value ?: return
        val seg = _segmentFlow.value ?: return
        val end = seg.end ?: return
        val endIndex = seg.endIndex ?: return

        // An explicit heart rate takes priority; otherwise the current sensor value is used, which
        // may itself be null.
        val effectiveHr = heartRate ?: sensorHealthStatusFlow.value.heartRate

        viewModelScope.launch(snackBarErrorHandler) {
            if (!ensureAuthOrLogin()) return@launch

            val visitResult = sessionManager.visitCheckpoint(
                s.id,
                end.checkpointNumber,
                VisitMethod.MANUAL,
                end.controlPointId,
                effectiveHr
            )
            if (visitResult.isFailure) {
                genHolder.snackError("Ошибка отметки чекпоинта: ${visitResult.exceptionOrNull()?.message}")
                return@launch
            }

            // Visiting a FINISH checkpoint ends the session exactly as finish does, including the
            // history navigation or the sync flush.
            if (end.type == CheckpointType.FINISH) {
                sessionMonitoringManager.stopAll()
                val result = sessionManager.finishSession(s.id)
                if (result.isFailure) {
                    genHolder.snackError("Ошибка завершения сессии: ${result.exceptionOrNull()?.message}")
                    return@launch
                }
                sessionManager.refreshActiveSession()

                val response = result.getOrThrow()
                if (response.history.id > 0) {
                    localHolder.route().navigateTo(Screens.historyDetailV2(response.history.id))
                } else {
                    genHolder.snackError("Прогулка сохранена локально. Синхронизация при появлении сети.")
                    syncCoordinator.requestFlush()
                }
                return@launch
            }

            // endIndex is a position in the list sorted by checkpointNumber, the same indexing
            // recalcSegment uses for currentCheckpointIndex, so adding one moves the next search
            // past this stop.
            val upd = sessionManager.updateCheckpointIndex(s.id, endIndex + 1)
            if (upd.isFailure) {
                genHolder.snackError("Ошибка обновления чекпоинта: ${upd.exceptionOrNull()?.message}")
                return@launch
            }

            // Reloading the session brings the new index through the session collector, which
            // schedules the segment recalculation.
            sessionManager.refreshActiveSession()
        }
    }

    /**
     * Opens the control point dialog on the general router, not the screen-local one.
     */
    override fun openControlPoint(controlPointId: Long) {
        genHolder.router().navigateTo(Dialogs.controlPointInfo(controlPointId))
    }

    override fun onLoginClick() {
        // The screen's own sign-in flow: after login the result brings the user back here and refreshes.
        requireAuthThen { refresh() }
    }

    /**
     * The loading indicator is cleared before the result is checked; on success real location
     * monitoring starts.
     */
    override fun startFreeSession() {
        viewModelScope.launch(snackBarErrorHandler) {
            if (!ensureAuthOrLogin()) return@launch
            isLoadingFlow.emit(true)
            val result = sessionManager.startFreeSession()
            isLoadingFlow.emit(false)
            if (result.isFailure) {
                genHolder.snackError("Не удалось начать прогулку: ${result.exceptionOrNull()?.message}")
            } else {
                startLocationMonitoring(MonitoringDataSource.REAL)
            }
        }
    }

    /**
     * Hands the current recorded track to the monitoring manager before toggling, so the manager
     * has the latest track when tracking changes.
     */
    override fun setLocationTrackingEnabled(enabled: Boolean) {
        sessionMonitoringManager.updateRouteTrack(_trackFlow.value)
        sessionMonitoringManager.setLocationEnabled(enabled)
    }

    /**
     * Same as above, but starts location monitoring from the given data source.
     */
    override fun startLocationMonitoring(source: MonitoringDataSource) {
        sessionMonitoringManager.updateRouteTrack(_trackFlow.value)
        sessionMonitoringManager.startLocation(source)
    }

    /**
     * Heart rate calls are forwarded to the monitoring manager without touching the track.
     */
    override fun setHeartRateTrackingEnabled(enabled: Boolean) {
        sessionMonitoringManager.setHeartRateEnabled(enabled)
    }

    override fun startHeartRateMonitoring(source: MonitoringDataSource) {
        sessionMonitoringManager.startHeartRate(source)
    }

    /**
     * Does nothing without a session; otherwise opens sensor settings once authorization is
     * confirmed.
     */
    override fun openSensorSettings() {
        val session = _sessionFlow.value ?: return
        viewModelScope.launch(snackBarErrorHandler) {
            if (!ensureAuthOrLogin()) return@launch
            localHolder.route().navigateTo(Screens.sensorSettings())
        }
    }

    /**
     * Returns false right away while signed out; the caller's action is not retried after sign-in,
     * only refresh runs.
     */
    private fun ensureAuthOrLogin(): Boolean {
        if (_isAuthorizedFlow.value) return true
        // V2 login required -> show auth chooser then refresh
        requireAuthThen { refresh() }
        return false
    }

    private fun requireAuthThen(onAuthorized: () -> Unit) {
        // The timestamp makes each request's result key distinct, so a listener from an earlier
        // request is not reused for a later one.
        val resultKey = "AUTH_${System.currentTimeMillis()}"
        // The listener is registered before the chooser opens and reacts only to a result equal to
        // true.
        localHolder.route().setResultListener(resultKey) { res ->
            if (res == true) onAuthorized()
        }

        // Two fixed choices are offered, ids 1 and 2; the listener below maps them to the login
        // and registration screens.
        genHolder.router().navigateTo(
            ShowChooserDialogAction(
                "Нужна авторизация",
                "Чтобы продолжить, войдите или зарегистрируйтесь",
                BottomSheetChoiceType.SINGLE,
                false,
                true,
                listOf(
                    BottomSheetChoiceItem(
                        1,
                        R.drawable.ic_logout,
                        R.color.colorTextPrimary,
                        "Войти",
                        R.color.colorTextPrimary,
                        null,
                        null,
                        false
                    ),
                    BottomSheetChoiceItem(
                        2,
                        R.drawable.ic_user,
                        R.color.colorTextPrimary,
                        "Регистрация",
                        R.color.colorTextPrimary,
                        null,
                        null,
                        false
                    )
                ),
                object : BottomSheetChoiceListener {
                    // Both screens receive the same result key, so either one can report success
                    // to the listener set above.
                    override fun onChoice(choice: BottomSheetChoiceItem) {
                        when (choice.id) {
                            1 -> localHolder.route().navigateTo(Screens.login(resultKey))
                            2 -> localHolder.route().navigateTo(Screens.registration(resultKey))
                        }
                    }
                },
                null
            )
        )
    }

    /**
     * Each call cancels the pending job and waits 50 ms again, so updates arriving from several
     * flows in a burst cause a single recalculation on the latest values.
     */
    internal fun scheduleRecalcSegment() {
        recalcJob?.cancel()
        recalcJob = viewModelScope.launch {
            // небольшой debounce чтобы склеить обновления потоков
            delay(50)
            recalcSegment()
        }
    }

    /**
     * Segment uses indices in the checkpoint list ordered by checkpointNumber.
     * End = first HR_CHECK / POI / FINISH checkpoint at or after session.currentCheckpointIndex;
     * start = the nearest preceding START / HR_CHECK / POI checkpoint.
     */
    private fun recalcSegment() {
        // Without a session or checkpoints the segment is cleared to null rather than set to an
        // empty one.
        val session = _sessionFlow.value
        val all = _checkpointsFlow.value
        if (session == null || all.isEmpty()) {
            _segmentFlow.value = null
            return
        }

        val ordered = all.sortedBy { it.checkpointNumber }
        // The index is clamped into the list, so an index past the end searches from the last
        // checkpoint; with 4 checkpoints an index of 10 becomes 3.
        val fromIdx = session.currentCheckpointIndex.coerceIn(0, (ordered.size - 1).coerceAtLeast(0))

        // HR_CHECK, POI and FINISH count as segment stops; START never ends a segment.
        fun isSegmentStop(cp: RouteCheckpointDto): Boolean {
            return cp.type == CheckpointType.HR_CHECK ||
                cp.type == CheckpointType.POI ||
                cp.type == CheckpointType.FINISH
        }

        // All stops in the route, used for the total and for the segment's position among them.
        val checkpointTargets = ordered.filter { isSegmentStop(it) }

        var endIdx: Int? = null
        // Scans forward from the current index; the checkpoint at that index may itself be the
        // end.
        for (i in fromIdx until ordered.size) {
            if (isSegmentStop(ordered[i])) { endIdx = i; break }
        }
        // With no stop left, the segment keeps only the total stop count, and every other field is
        // null or false.
        if (endIdx == null) {
            _segmentFlow.value = SegmentUi(
                null,
                null,
                null,
                null,
                checkpointTargets.size,
                null,
                false,
                null,
                null,
                null
            )
            return
        }

        val end = ordered[endIdx]
        // Начало сегмента: предыдущая цель (или старт маршрута).
        var startIdx: Int? = null
        // Scans backward for START, HR_CHECK or POI; FINISH never serves as a start.
        for (i in endIdx - 1 downTo 0) {
            if (ordered[i].type == CheckpointType.START ||
                ordered[i].type == CheckpointType.HR_CHECK ||
                ordered[i].type == CheckpointType.POI
            ) {
                startIdx = i
                break
            }
        }
        val startCandidate = startIdx?.let { ordered[it] }
        // A start found at index 0 is kept only if it is START. For example, with HR_CHECK at
        // index 0 and the end at index 1, the start is null and the distance is measured from
        // zero.
        val start =
            if (startCandidate?.type == CheckpointType.START || (startIdx ?: -1) > 0) startCandidate else null

        // The segment number is the end's 1-based position among the stops, matched by
        // checkpointNumber; with stops HR_CHECK, POI, FINISH and the end at POI, it is 2 of 3.
        val segmentNum = checkpointTargets
            .indexOfFirst { it.checkpointNumber == end.checkpointNumber }
            .let { if (it >= 0) it + 1 else null }
        val segmentsTotal = checkpointTargets.size
        // Distance is end minus start distance from route start, floored at zero and truncated to
        // whole units; an end at 750.6 with a start at 200 gives 550, and any non-finite value
        // gives null.
        val rawDist = run {
            val distEnd = end.distanceFromStart
            val distStart = start?.distanceFromStart ?: 0f
            if (distEnd.isFinite() && distStart.isFinite()) {
                (distEnd - distStart).coerceAtLeast(0f).toInt()
            } else {
                null
            }
        }
        // The mode is matched by the session's modeId; an unknown mode leaves medical false and
        // every config value null.
        val mode = _routeFlow.value?.modes?.firstOrNull { it.id == session.modeId }
        val isMedical = mode?.type == RouteModeType.MEDICAL
        val cfg = mode?.config
        // Config values that are not numbers, or absent, become null; numeric values are truncated
        // to Int.
        val pulseMin = (cfg?.get("pulseMin") as? Number)?.toInt()
        val pulseMax = (cfg?.get("pulseMax") as? Number)?.toInt()
        val breathingHint = cfg?.get("breathingHint") as? String

        // Arguments in order: start, end, end index, segment number, total stops, distance,
        // medical flag, pulse bounds and breathing hint.
        _segmentFlow.value = SegmentUi(
            start,
            end,
            endIdx,
            segmentNum,
            segmentsTotal,
            rawDist,
            isMedical,
            pulseMin,
            pulseMax,
            breathingHint
        )
    }

    /**
     * Uses the same clamping and stop rule as recalcSegment, but returns null when no stop remains
     * instead of building a segment.
     */
    private fun computeActiveSegmentEndOrNull(): Triple<RouteCheckpointDto, Int, SessionDto>? {
        val session = _sessionFlow.value ?: return null
        val all = _checkpointsFlow.value
        if (all.isEmpty()) return null
        val ordered = all.sortedBy { it.checkpointNumber }
        val startIdx = session.currentCheckpointIndex.coerceIn(0, (ordered.size - 1).coerceAtLeast(0))
        fun stop(cp: RouteCheckpointDto): Boolean =
            cp.type == CheckpointType.HR_CHECK ||
                cp.type == CheckpointType.POI ||
                cp.type == CheckpointType.FINISH
        // The search starts at the clamped current index, so a stop at that index is returned as
        // the end.
        val endIdx = (startIdx until ordered.size).firstOrNull { stop(ordered[it]) } ?: return null
        return Triple(ordered[endIdx], endIdx, session)
    }
}
