/*
 * Backs a history detail screen. On init it checks the history id and the signed-in state, asking
 * for login or registration first when needed. It then loads the detail, derives a map track and a
 * list of replay points, and publishes them through state flows. Replay moves an index over those
 * points on a coroutine whose step delay follows the speed setting; seeking writes the same index
 * flow, so a seek during playback changes where the next step lands. Share and export use the id
 * stored by init and hand a URL or a cache file to the view through shared flows.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import org.osmdroid.util.GeoPoint
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.api.v2.dto.RouteHistoryDetailResponseDto
import ru.renretro.cai.trails.data.api.v2.dto.TelemetryPointPayload
import ru.renretro.cai.trails.data.local.session.SessionLocalStore
import ru.renretro.cai.trails.data.local.session.TelemetryPointRecord
import ru.renretro.cai.trails.domain.history.HistoryDetailTrackPlanner
import ru.renretro.cai.trails.domain.history.HistoryTrackPlan
import ru.renretro.cai.trails.domain.history.MapLatLon
import ru.renretro.cai.trails.domain.models.UserState
import ru.renretro.cai.trails.domain.repos.v2.HistoryRepositoryV2
import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryApi
import ru.renretro.cai.trails.presentation.screens.map.route.v2.RouteTrackParser
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceItem
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceListener
import ru.zendafen.template.presentation.dialogs.BottomSheetChoiceType
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.ShowChooserDialogAction
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

/**
 * Gets navigation holders, the history repository, the telemetry API, the local session store and
 * Gson by injection; the application context is used only to find the cache directory for exports.
 */
class HistoryDetailV2Vm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val historyRepositoryV2: HistoryRepositoryV2,
    private val authManager: AuthManager,
    private val telemetryApi: SessionTelemetryApi,
    private val sessionLocalStore: SessionLocalStore,
    private val gson: Gson,
    @ApplicationContext private val appContext: Context,
) : BaseMvvmViewModel(), IHistoryDetailV2Vm {

    override val localHolder: LocalCiceroneHolder = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder = generalCiceroneHolder

    /**
     * Stays null until a load succeeds; a failed load exits the screen instead of publishing
     * anything here.
     */
    private val _detailFlow = MutableStateFlow<RouteHistoryDetailResponseDto?>(null)
    override val detailFlow: StateFlow<RouteHistoryDetailResponseDto?> = _detailFlow.asStateFlow()

    private val _trackFlow = MutableStateFlow<List<GeoPoint>>(emptyList())
    override val trackFlow: StateFlow<List<GeoPoint>> = _trackFlow.asStateFlow()

    /**
     * Starts as the loading plan, so the map shows a loading state until load publishes a real
     * plan.
     */
    private val _trackPlanFlow = MutableStateFlow(HistoryDetailTrackPlanner.loading())
    override val trackPlanFlow: StateFlow<HistoryTrackPlan> = _trackPlanFlow.asStateFlow()

    private val _replayPointsFlow = MutableStateFlow<List<TelemetryPointPayload>>(emptyList())
    override val replayPointsFlow: StateFlow<List<TelemetryPointPayload>> = _replayPointsFlow.asStateFlow()

    /**
     * Index into replayPointsFlow; seekReplay keeps it within 0..size-1, and it is reset to 0
     * whenever a new point list is published.
     */
    private val _replayIndexFlow = MutableStateFlow(0)
    override val replayIndexFlow: StateFlow<Int> = _replayIndexFlow.asStateFlow()

    private val _replayPlayingFlow = MutableStateFlow(false)
    override val replayPlayingFlow: StateFlow<Boolean> = _replayPlayingFlow.asStateFlow()

    /**
     * Playback speed multiplier; cycleReplaySpeed moves it through 1, 2, 4, 8 and 10.
     */
    private val _replaySpeedFlow = MutableStateFlow(1)
    override val replaySpeedFlow: StateFlow<Int> = _replaySpeedFlow.asStateFlow()

    // This screen has no HRV demo button and no route to the demo: the button stays hidden and
    // there is no demo pulse text.
    override val demoPulseFallback: StateFlow<String?> = MutableStateFlow<String?>(null).asStateFlow()
    override val showHrvDemoButton: StateFlow<Boolean> = MutableStateFlow(false).asStateFlow()

    /**
     * With no replay, a URL emitted while nothing is collecting is not kept for a later collector;
     * the single buffer slot lets emit return without waiting on a slow collector.
     */
    private val _shareUrlEvent = MutableSharedFlow<String>(extraBufferCapacity = 1)
    override val shareUrlEvent: SharedFlow<String> = _shareUrlEvent.asSharedFlow()

    private val _exportFileEvent = MutableSharedFlow<File>(extraBufferCapacity = 1)
    override val exportFileEvent: SharedFlow<File> = _exportFileEvent.asSharedFlow()

    /**
     * Holds -1 until init accepts an id; share and export return early while it is zero or below.
     */
    private var activeHistoryId: Long = -1L
    private var replayJob: Job? = null

    override fun init(historyId: Long) {
        // Ids of zero or below end the screen before any state is set, so activeHistoryId stays at
        // -1.
        if (historyId <= 0) {
            genHolder.snackError("")
            localHolder.route().exit()
            return
        }

        activeHistoryId = historyId
        menuIdFlow.value = R.menu.menu_empty

        viewModelScope.launch(snackBarErrorHandler) {
            // Reads the user state once; later sign-in or sign-out changes do not trigger another
            // load.
            val state = authManager.currentUserFlow.first()
            if (state !is UserState.Authorized) {
                // If the auth screen never reports true, load never runs and the screen keeps its
                // loading plan with no detail.
                requireAuthThen { load(historyId) }
                return@launch
            }
            load(historyId)
        }
    }

    // Offers login or registration and runs the action once the auth screen reports success.
    private fun requireAuthThen(onAuthorized: () -> Unit) {
        // The timestamp gives each request its own result key, and the same key goes to both the
        // login and registration screens, so whichever one finishes reports to this listener.
        val resultKey = "AUTH_${System.currentTimeMillis()}"
        // Only a result that casts to Boolean true runs the action; any other value is ignored.
        localHolder.route().setResultListener(resultKey) { res: Any ->
            if (res as? Boolean == true) onAuthorized()
        }

        generalCiceroneHolder.router().navigateTo(
            ShowChooserDialogAction(
                "Нужна авторизация",
                "Чтобы открыть детали истории, войдите или зарегистрируйтесь",
                BottomSheetChoiceType.SINGLE,
                false,
                true,
                listOf(
                    BottomSheetChoiceItem(
                        1,
                        R.drawable.ic_logout,
                        R.color.colorTextPrimary,
                        "",
                        R.color.colorTextPrimary,
                        null,
                        null,
                        false
                    ),
                    BottomSheetChoiceItem(
                        2,
                        R.drawable.ic_user,
                        R.color.colorTextPrimary,
                        "",
                        R.color.colorTextPrimary,
                        null,
                        null,
                        false
                    )
                ),
                object : BottomSheetChoiceListener {
                    override fun onChoice(choice: BottomSheetChoiceItem) {
                        // The ids match the two choice items built above; any other id does
                        // nothing.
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

    private fun load(historyId: Long) {
        viewModelScope.launch(snackBarErrorHandler) {
            // Stops playback and clears the old points before fetching, so a reload never plays
            // the previous history's points.
            stopReplay()
            publishTrack(HistoryDetailTrackPlanner.loading())
            _replayPointsFlow.value = emptyList()
            isLoadingFlow.emit(true)
            // A failed request becomes null through getOrNull, which shows an error and leaves the
            // screen.
            val detail = historyRepositoryV2.getHistoryDetail(historyId).getOrNull()
            if (detail == null) {
                isLoadingFlow.emit(false)
                genHolder.snackError("Не удалось загрузить детали")
                localHolder.route().exit()
                return@launch
            }
            titleFlow.emit("История • ${detail.route.name}")
            _detailFlow.value = detail

            // The kind is compared without regard to case, so "free_walk" also takes the
            // recorded-telemetry branch.
            val isFreeWalk = detail.history.kind.equals("FREE_WALK", ignoreCase = true)
            // Route parsing runs on the Default dispatcher, off the main thread.
            val catalogPath = withContext(Dispatchers.Default) {
                RouteTrackParser.parseForMap(detail.route.routeTrack)
                    .map { MapLatLon(it.latitude, it.longitude) }
            }

            // Catalog routes are planned from the catalog path alone; replay points are fetched
            // separately afterwards.
            if (!isFreeWalk) {
                val plan = HistoryDetailTrackPlanner.plan(
                    kind = detail.history.kind,
                    catalogPoints = catalogPath,
                    recordedTrack = null,
                )
                publishTrack(plan)
                loadReplayPoints(historyId)
            } else {
                // Free walks have no catalog route, so the track is built from the recorded telemetry.
                publishTrack(HistoryDetailTrackPlanner.loading())
                _replayPointsFlow.value = emptyList()
                // A failed telemetry request gives null here, and the planner then receives an
                // empty recorded track.
                val recordedTrack = telemetryApi.getHistoryTrack(historyId).getOrNull()
                val plan = withContext(Dispatchers.Default) {
                    HistoryDetailTrackPlanner.plan(
                        kind = detail.history.kind,
                        catalogPoints = catalogPath,
                        recordedTrack = recordedTrack?.points.orEmpty(),
                    )
                }
                publishTrack(plan)
                // For free walks the replay points come from the plan itself instead of a second
                // telemetry request.
                _replayPointsFlow.value = plan.replay
                _replayIndexFlow.value = 0
            }
            isLoadingFlow.emit(false)
        }
    }

    /**
     * Writes the plan and its GeoPoint copy together, so the two track flows always describe the
     * same points.
     */
    private fun publishTrack(plan: HistoryTrackPlan) {
        _trackPlanFlow.value = plan
        _trackFlow.value = plan.points.map { GeoPoint(it.lat, it.lon) }
    }

    // Uses the server track when available, otherwise the last locally stored telemetry points.
    private suspend fun loadReplayPoints(historyId: Long) {
        // A failed request or an empty point list both fall back to the local store.
        val remote = telemetryApi.getHistoryTrack(historyId).getOrNull()?.points
        val points = if (remote.isNullOrEmpty()) {
            sessionLocalStore.loadTelemetry()
                .map { it.toPayload() }
                .takeLast(2000)
        } else {
            remote
        }
        _replayPointsFlow.value = points
        _replayIndexFlow.value = 0
    }

    /**
     * Copies each field across; the record's timestampIso becomes the payload's timestamp.
     */
    private fun TelemetryPointRecord.toPayload(): TelemetryPointPayload = TelemetryPointPayload(
        timestamp = timestampIso,
        lat = lat,
        lon = lon,
        heartRate = heartRate,
        accuracy = accuracy,
        source = source,
    )

    override fun toggleReplayPlay() {
        if (_replayPlayingFlow.value) stopReplay() else startReplay()
    }

    override fun cycleReplaySpeed() {
        // Each call steps to the next value, for example 4 to 8, and 10 wraps to 1; any value
        // outside the list also resets to 1.
        val next = when (_replaySpeedFlow.value) {
            1 -> 2
            2 -> 4
            4 -> 8
            8 -> 10
            else -> 1
        }
        _replaySpeedFlow.value = next
    }

    override fun seekReplay(index: Int) {
        // For an empty list max is 0, so any seek leaves the index at 0.
        val max = (_replayPointsFlow.value.size - 1).coerceAtLeast(0)
        _replayIndexFlow.value = index.coerceIn(0, max)
    }

    private fun startReplay() {
        val points = _replayPointsFlow.value
        // With no points nothing starts and the playing flag stays false.
        if (points.isEmpty()) return
        _replayPlayingFlow.value = true
        // Cancels an earlier loop so that only one coroutine advances the index.
        replayJob?.cancel()
        replayJob = viewModelScope.launch {
            // The point list is captured once; a later reload replaces the flow, but load calls
            // stopReplay first, so this loop does not outlive it.
            var idx = _replayIndexFlow.value
            while (isActive && idx < points.size) {
                _replayIndexFlow.value = idx
                // The step delay is 1000 ms divided by the speed, with a floor of 100 ms: speed 1
                // gives 1000 ms, 4 gives 250 ms and 10 gives 100 ms.
                val delayMs = (1000L / _replaySpeedFlow.value).coerceAtLeast(100L)
                delay(delayMs)
                // Reads the index again after the delay, so a seek to 40 during playback makes the
                // next shown point 41.
                idx = _replayIndexFlow.value + 1
            }
            // Runs only when the loop reaches the end; the index stays on the last point, so
            // pressing play again shows that point once and stops until the user seeks back.
            _replayPlayingFlow.value = false
        }
    }

    private fun stopReplay() {
        // A cancelled loop never reaches its own line that clears the flag, so the flag is cleared
        // here.
        replayJob?.cancel()
        _replayPlayingFlow.value = false
    }

    override fun shareHistory() {
        // Does nothing until init has stored a valid id.
        if (activeHistoryId <= 0) return
        val id = activeHistoryId
        viewModelScope.launch(snackBarErrorHandler) {
            isLoadingFlow.emit(true)
            // getOrThrow hands any failure to snackBarErrorHandler, and in that case no URL is
            // emitted.
            val share = historyRepositoryV2.createShare(id).getOrThrow()
            isLoadingFlow.emit(false)
            _shareUrlEvent.emit(absoluteShareUrl(share.url))
        }
    }

    override fun exportHistoryJson() {
        if (activeHistoryId <= 0) return
        val id = activeHistoryId
        viewModelScope.launch(snackBarErrorHandler) {
            isLoadingFlow.emit(true)
            val export = historyRepositoryV2.exportHistory(id).getOrThrow()
            // Exports go into a subfolder of the app cache, and mkdirs creates it on first use.
            val dir = File(appContext.cacheDir, "history_export").apply { mkdirs() }
            // The name depends only on the id, so exporting the same history again overwrites the
            // earlier file.
            val file = File(dir, "history_$id.json")
            // Gson writes the whole export object as the file's JSON text.
            file.writeText(gson.toJson(export))
            isLoadingFlow.emit(false)
            _exportFileEvent.emit(file)
        }
    }

    // No route leads to the HRV demo, and showHrvDemoButton keeps its button hidden.
    override fun onOpenHrvDemoClick() = Unit

    /**
     * Absolute links pass through trimmed; relative ones get the fixed domain in front with
     * exactly one slash between, so "s/abc" and "/s/abc" give the same result.
     */
    private fun absoluteShareUrl(raw: String): String {
        val trimmed = raw.trim()
        if (trimmed.startsWith("http://", true) || trimmed.startsWith("https://", true)) return trimmed
        // trimEnd keeps the domain free of a trailing slash, so the join below never doubles it.
        val domain = "https://trails.example".trimEnd('/')
        return if (trimmed.startsWith("/")) "$domain$trimmed" else "$domain/$trimmed"
    }
}
