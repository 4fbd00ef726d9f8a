/*
 * Runs a development free-walk session in which map taps stand in for real movement. On creation
 * it loads one zone. startSimulation opens a free session through the session manager and switches
 * monitoring to the MOCK source. Each map tap then appends a track point and pushes a synthetic
 * location plus a synthetic telemetry sample with a random heart rate. finishSimulation closes the
 * session and reports the resulting history id, and onCleared finishes a session still owned here
 * if the screen goes away mid-run. Screen state is published through four StateFlows, and the
 * phase held in uiFlow decides which actions are accepted.
 */
package ru.renretro.cai.trails.presentation.screens.dev.simulator

import androidx.lifecycle.viewModelScope

import java.util.Locale

import javax.inject.Inject

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.config.ClientConfig
import ru.renretro.cai.trails.data.api.v2.dto.MapMarkerDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionDto
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.isFreeWalk
import ru.renretro.cai.trails.data.local.LocationTrackingManager
import ru.renretro.cai.trails.domain.managers.SessionManagerV2
import ru.renretro.cai.trails.domain.repos.v2.ZoneRepositoryV2
import ru.renretro.cai.trails.domain.session.MonitoringDataSource
import ru.renretro.cai.trails.domain.session.SessionMonitoringManager
import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryRecorder
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class MockRouteSimulatorVm @Inject constructor(
    override val localHolder: LocalCiceroneHolder,
    override val genHolder: GeneralCiceroneHolder,
    private val zoneRepository: ZoneRepositoryV2,
    private val sessionManager: SessionManagerV2,
    private val sessionMonitoringManager: SessionMonitoringManager,
    private val locationTrackingManager: LocationTrackingManager,
    private val telemetryRecorder: SessionTelemetryRecorder,
    private val authManager: AuthManager,
) : BaseMvvmViewModel() {

    /**
     * Id of the free session opened by startSimulation, kept so onCleared can finish it. It is
     * null when no session is owned, or when the server returned a non-positive id, which the
     * takeIf drops; such a session is then never auto-finished.
     */
    private var ownedSessionId: Long? = null

    /**
     * Single screen-state snapshot; every change goes through emitUi, which replaces it whole
     * rather than mutating fields.
     */
    private val _uiFlow = MutableStateFlow(FreeWalkSimUi())
    val uiFlow: StateFlow<FreeWalkSimUi> = _uiFlow.asStateFlow()

    private val _zoneFlow = MutableStateFlow<ZoneDetailDto?>(null)
    val zoneFlow: StateFlow<ZoneDetailDto?> = _zoneFlow.asStateFlow()

    /**
     * Tapped points in tap order; its size is the point count shown in status and hint.
     */
    private val _trackFlow = MutableStateFlow<List<GeoPoint>>(emptyList())
    val trackFlow: StateFlow<List<GeoPoint>> = _trackFlow.asStateFlow()

    private val _locationFlow = MutableStateFlow<GeoPoint?>(null)
    val locationFlow: StateFlow<GeoPoint?> = _locationFlow.asStateFlow()

    /**
     * The title is emitted in a coroutine because emit suspends; loadZone starts right away, so
     * the screen opens in the LOADING phase.
     */
    init {
        viewModelScope.launch {
            titleFlow.emit("Свободная прогулка (dev)")
        }
        loadZone()
    }

    fun loadZone() {
        viewModelScope.launch {
            emitUi(
                phase = FreeWalkSimPhase.LOADING,
                status = "Загрузка зоны…",
                hint = "Загрузка зоны…",
                canStart = false,
                canFinish = false,
            )
            // Two fetches run in sequence: the zone list to choose an id, then the detail of that
            // zone, which is what _zoneFlow holds. A failure at either step ends in READY with
            // canStart false.
            zoneRepository.getAllZones().fold(
                onSuccess = { zones ->
                    if (zones.isEmpty()) {
                        // An empty list leaves start disabled; canFinish is not passed, so it
                        // keeps its previous value through the emitUi defaults.
                        emitUi(
                            phase = FreeWalkSimPhase.READY,
                            status = "Нет зон на сервере",
                            hint = "Добавьте зону в админке и обновите экран.",
                            canStart = false,
                        )
                        return@fold
                    }
                    // Зона из конфига, иначе первая «сак»/«парк» без демо, иначе первая в списке
                    val fixedZoneId = ClientConfig.fixedZoneId
                    val preferredZone = if (fixedZoneId > 0L) {
                        // A configured id that is not in the list falls back to the first zone
                        // without any message.
                        zones.find { it.id == fixedZoneId } ?: zones.first()
                    } else {
                        // Matching uses the lowercased name, so "Парк Победы" is chosen while
                        // "Парк демо" is skipped; if nothing matches, the first zone is used.
                        zones.find { z ->
                            val name = z.name.lowercase(Locale.ROOT)
                            (name.contains("сак") || name.contains("парк")) &&
                                !name.contains("demo") && !name.contains("демо")
                        } ?: zones.first()
                    }
                    zoneRepository.getZoneById(preferredZone.id).fold(
                        onSuccess = { zone ->
                            _zoneFlow.value = zone
                            emitUi(
                                phase = FreeWalkSimPhase.READY,
                                zoneName = zone.name,
                                status = "Готово · сессия не начата",
                                hint = buildHint(zone, 0, false),
                                canStart = true,
                                canFinish = false,
                            )
                        },
                        onFailure = { e ->
                            emitUi(
                                phase = FreeWalkSimPhase.READY,
                                status = "Ошибка зоны: ${e.message}",
                                hint = "Не удалось загрузить зону.",
                                canStart = false,
                            )
                        },
                    )
                },
                onFailure = { e ->
                    emitUi(
                        phase = FreeWalkSimPhase.READY,
                        status = "Ошибка: ${e.message}",
                        hint = "Не удалось загрузить список зон.",
                        canStart = false,
                    )
                },
            )
        }
    }

    fun startSimulation() {
        if (_uiFlow.value.phase == FreeWalkSimPhase.RUNNING) return

        viewModelScope.launch {
            // Without authorization only a snackbar is shown and the UI state is left untouched.
            if (!authManager.isAuthorized()) {
                genHolder.snackError("Нужна авторизация")
                return@launch
            }

            // Нельзя начать, пока идёт сессия маршрута
            val active = sessionManager.activeSessionFlow.value
            // An active session that is a free walk does not block; the start proceeds and asks
            // for a new free session.
            if (active != null && !active.isFreeWalk) {
                genHolder.snackError("Уже есть активная сессия маршрута #${active.id}. Завершите её сначала.")
                return@launch
            }

            // The phase becomes RUNNING before the network call, with both buttons off. Taps
            // during the call pass the phase check in onMapTap but still need activeSessionFlow to
            // hold a free-walk session.
            emitUi(
                phase = FreeWalkSimPhase.RUNNING,
                status = "Старт свободной прогулки…",
                hint = buildHint(_zoneFlow.value, 0, true),
                canStart = false,
                canFinish = false,
            )

            // On success the monitoring route track is emptied and the MOCK location source
            // started before the local track and location are reset. On failure the screen returns
            // to READY with start re-enabled.
            sessionManager.startFreeSession().fold(
                onSuccess = { session ->
                    ownedSessionId = session.id.takeIf { it > 0L }
                    sessionMonitoringManager.updateRouteTrack(emptyList())
                    sessionMonitoringManager.startLocation(MonitoringDataSource.MOCK)
                    _trackFlow.value = emptyList()
                    _locationFlow.value = null
                    emitRunning(session, pointCount = 0)
                    genHolder.snackError("Свободная прогулка начата · тапайте по карте")
                },
                onFailure = { e ->
                    ownedSessionId = null
                    emitUi(
                        phase = FreeWalkSimPhase.READY,
                        status = "Не удалось начать: ${e.message}",
                        hint = buildHint(_zoneFlow.value, 0, false),
                        canStart = true,
                        canFinish = false,
                    )
                    genHolder.snackError("Старт не удался: ${e.message}")
                },
            )
        }
    }

    /**
     * Runs synchronously. It needs both the RUNNING phase and an active free-walk session;
     * otherwise it only shows a snackbar.
     */
    fun onMapTap(point: GeoPoint) {
        if (_uiFlow.value.phase != FreeWalkSimPhase.RUNNING) {
            genHolder.snackError("Сначала нажмите «Начать»")
            return
        }
        val session = sessionManager.activeSessionFlow.value
        if (session == null || !session.isFreeWalk) {
            genHolder.snackError("Нет активной свободной прогулки")
            return
        }

        // Appending builds a new list, so collectors see a new value with the point added.
        val newTrack = _trackFlow.value + point
        _trackFlow.value = newTrack

        // Отправляем точку как мок-локацию
        _locationFlow.value = point
        // The tap is fed to the tracking manager as a synthetic location tagged with a source
        // string.
        locationTrackingManager.emitSyntheticLocation(
            point.latitude,
            point.longitude,
            "free_walk_sim",
        )

        // Синтетическая телеметрия с мок-пульсом
        val mockHr = Random.nextInt(35) + 70
        // mockHr lies in 70..104, because nextInt(35) yields 0..34 before adding 70.
        telemetryRecorder.recordSynthetic(
            point.latitude,
            point.longitude,
            "FREE_WALK_SIM",
            mockHr,
        )

        // After a third tap with a heart rate of 88, the status reads "Идёт · session=42 · точек=3
        // · HR≈88" for session 42.
        emitRunning(session, pointCount = newTrack.size, lastHr = mockHr)
    }

    /**
     * Outside RUNNING it only resets the local track and hint, keeping phase, status and button
     * flags. Points already sent as locations or telemetry are not retracted in either branch.
     */
    fun clearTrackOnly() {
        if (_uiFlow.value.phase != FreeWalkSimPhase.RUNNING) {
            _trackFlow.value = emptyList()
            _locationFlow.value = null
            val zone = _zoneFlow.value
            emitUi(
                phase = _uiFlow.value.phase,
                status = _uiFlow.value.status,
                hint = buildHint(zone, 0, false),
            )
            return
        }
        _trackFlow.value = emptyList()
        _locationFlow.value = null
        // With no active session, the running status is not refreshed and keeps its old point
        // count.
        sessionManager.activeSessionFlow.value?.let { session ->
            emitRunning(session, pointCount = 0)
        }
    }

    fun finishSimulation() {
        // Finishing is accepted only from RUNNING.
        if (_uiFlow.value.phase != FreeWalkSimPhase.RUNNING) return

        viewModelScope.launch {
            val session = sessionManager.activeSessionFlow.value
            // If the session was already closed elsewhere, monitoring is stopped and ownership
            // dropped without calling finish.
            if (session == null) {
                sessionMonitoringManager.stopAll()
                ownedSessionId = null
                emitUi(
                    phase = FreeWalkSimPhase.READY,
                    status = "Сессия уже закрыта",
                    hint = buildHint(_zoneFlow.value, _trackFlow.value.size, false),
                    canStart = true,
                    canFinish = false,
                )
                return@launch
            }

            // The count is captured before finishing so the final status can report it; the track
            // itself is kept and stays visible.
            val pointCount = _trackFlow.value.size

            emitUi(
                phase = FreeWalkSimPhase.FINISHING,
                status = "Завершение и отправка на сервер…",
                hint = "Дренируем телеметрию и вызываем finish…",
                canStart = false,
                canFinish = false,
            )

            // The also block stops monitoring and clears ownership whatever the outcome, before
            // fold branches, so onCleared will not try to finish this session again.
            sessionManager.finishSession(session.id).also {
                sessionMonitoringManager.stopAll()
                ownedSessionId = null
            }.fold(
                onSuccess = { outcome ->
                    val historyId = outcome.history.id
                    emitUi(
                        phase = FreeWalkSimPhase.READY,
                        status = "Готово · historyId=$historyId · точек=$pointCount",
                        hint = buildHint(_zoneFlow.value, pointCount, false) +
                            "\nСмотрите в истории и в админке (live / history).",
                        canStart = true,
                        canFinish = false,
                    )
                    genHolder.snackError("Прогулка завершена · history #$historyId")
                },
                onFailure = { e ->
                    emitUi(
                        phase = FreeWalkSimPhase.READY,
                        status = "Finish error: ${e.message}",
                        hint = buildHint(_zoneFlow.value, pointCount, false),
                        canStart = true,
                        canFinish = false,
                    )
                    genHolder.snackError("Не удалось завершить: ${e.message}")
                },
            )
        }
    }

    /**
     * viewModelScope is already cancelled here, so cleanup runs in a fresh scope on
     * Main.immediate. Ownership is cleared first, and the result of finishSession is ignored.
     */
    override fun onCleared() {
        val sessionId = ownedSessionId
        ownedSessionId = null
        if (sessionId != null) {
            CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
                sessionMonitoringManager.stopAll()
                sessionManager.finishSession(sessionId)
            }
        }
        super.onCleared()
    }

    /**
     * hrPart is empty when lastHr is null, as on start and after clearing the track.
     */
    private fun emitRunning(session: SessionDto, pointCount: Int, lastHr: Int? = null) {
        val hrPart = lastHr?.let { " · HR≈$it" } ?: ""
        emitUi(
            phase = FreeWalkSimPhase.RUNNING,
            zoneName = _zoneFlow.value?.name,
            pointCount = pointCount,
            status = "Идёт · session=${session.id} · точек=$pointCount$hrPart",
            hint = buildHint(_zoneFlow.value, pointCount, true),
            canStart = false,
            canFinish = true,
        )
    }

    /**
     * A null zone gives the placeholder name and zero counts. The running variant ignores the
     * zone. Objects count only published markers: a zone with 4 control points and 3 markers, 2 of
     * them published, shows "POI: 4 · объекты: 2".
     */
    private fun buildHint(zone: ZoneDetailDto?, pointCount: Int, running: Boolean): String {
        val zoneName = zone?.name ?: "зона"
        val pois = zone?.controlPoints?.size ?: 0
        val objects = zone?.mapMarkers?.count { it.isPublished } ?: 0
        return if (running) {
            "Тап по карте = ваша локация. Точек трека: $pointCount. «Завершить» → история."
        } else {
            "$zoneName · POI: $pois · объекты: $objects. «Начать» → тапы по карте → «Завершить»."
        }
    }

    /**
     * The defaults read the current snapshot at call time, so callers pass only what changes;
     * status and hint must always be given.
     */
    private fun emitUi(
        phase: FreeWalkSimPhase = _uiFlow.value.phase,
        zoneName: String? = _uiFlow.value.zoneName,
        pointCount: Int = _uiFlow.value.pointCount,
        status: String,
        hint: String,
        canStart: Boolean = _uiFlow.value.canStart,
        canFinish: Boolean = _uiFlow.value.canFinish,
    ) {
        _uiFlow.value = FreeWalkSimUi(
            phase = phase,
            zoneName = zoneName,
            pointCount = pointCount,
            status = status,
            hint = hint,
            canStart = canStart,
            canFinish = canFinish,
        )
    }

    /**
     * Published markers ordered by sortOrder; a null zone or marker list gives an empty list.
     * sortedBy is stable, so markers with equal sortOrder keep their server order.
     */
    fun publishedAmenities(zone: ZoneDetailDto?): List<MapMarkerDto> =
        zone?.mapMarkers
            ?.filter { it.isPublished }
            ?.sortedBy { it.sortOrder }
            .orEmpty()
}
