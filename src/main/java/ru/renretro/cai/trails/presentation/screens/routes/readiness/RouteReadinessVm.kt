/*
 * Runs a pre-start check screen for one route and mode: it validates the arguments, loads the
 * route, works out whether the track gives any map points, and folds heart-rate sensor connection
 * state into a single UI state. The UI state stays null until init finishes loading. Until then
 * the sensor collectors copy nothing. confirmStart only acts after init has accepted a result key;
 * it then returns true under that key and leaves the screen.
 */
package ru.renretro.cai.trails.presentation.screens.routes.readiness

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.domain.repos.v2.RouteRepositoryV2
import ru.renretro.cai.trails.presentation.screens.map.route.v2.RouteTrackParser
import ru.renretro.cai.trails.sensors.service.HeartRateServiceBridge
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class RouteReadinessVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val routeRepositoryV2: RouteRepositoryV2,
    internal val heartRateServiceBridge: HeartRateServiceBridge
) : BaseMvvmViewModel(), IRouteReadinessVm {

    /**
     * Null until loading in init succeeds; copy on null stays null, so sensor updates before then
     * are dropped.
     */
    internal val _uiFlow = MutableStateFlow<RouteReadinessUi?>(null)
    override val uiFlow: StateFlow<RouteReadinessUi?> = _uiFlow.asStateFlow()
    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    /**
     * Stored only after init's argument checks pass, so a rejected or never-called init leaves
     * confirmStart doing nothing.
     */
    private var resultKey: String? = null

    init {
        viewModelScope.launch {
            titleFlow.emit("Проверка готовности")
            navIconResFlow.emit(R.drawable.ic_back)
            menuIdFlow.emit(R.menu.menu_empty)
        }
        viewModelScope.launch {
            // When the connection carries no device name, the separately tracked connected-sensor
            // name is used instead.
            heartRateServiceBridge.connectionStateFlow.collectLatest { connection ->
                _uiFlow.value = _uiFlow.value?.copy(
                    sensorConnected = connection.isConnected,
                    sensorName = connection.deviceName ?: heartRateServiceBridge.sensorConnectedNameFlow.value
                )
            }
        }
        viewModelScope.launch {
            heartRateServiceBridge.sensorConnectedNameFlow.collectLatest { name ->
                _uiFlow.value = _uiFlow.value?.copy(sensorName = name)
            }
        }
    }

    override fun init(routeId: Long, modeId: Long, resultKey: String) {
        // Any non-positive id or blank key, for example routeId 0, shows an error and leaves the
        // screen without touching the repository.
        if (routeId <= 0L || modeId <= 0L || resultKey.isBlank()) {
            generalCiceroneHolder.snackError("Не удалось подготовить маршрут")
            localCiceroneHolder.route().exit()
            return
        }
        this.resultKey = resultKey
        viewModelScope.launch(snackBarErrorHandler) {
            isLoadingFlow.emit(true)
            // A failed repository result turns into null and takes the same exit path as a mode id
            // not found on the route.
            val route = routeRepositoryV2.getRouteById(routeId).getOrNull()
            val mode = route?.modes?.firstOrNull { it.id == modeId }
            if (route == null || mode == null) {
                isLoadingFlow.emit(false)
                generalCiceroneHolder.snackError("Маршрут или режим недоступен")
                localCiceroneHolder.route().exit()
                return@launch
            }
            // Parsing runs on the Default dispatcher; the map counts as ready when at least one
            // point comes out of the track.
            val hasMap = withContext(Dispatchers.Default) {
                RouteTrackParser.parseForMap(route.routeTrack).isNotEmpty()
            }
            // Current values are read here because the collectors above only update a state that
            // already exists.
            val currentConnection = heartRateServiceBridge.connectionStateFlow.value
            _uiFlow.value = RouteReadinessUi(
                routeName = route.name,
                modeName = mode.name,
                modeType = mode.type,
                mapReady = hasMap,
                sensorConnected = currentConnection.isConnected,
                sensorName = currentConnection.deviceName ?: heartRateServiceBridge.sensorConnectedNameFlow.value
            )
            isLoadingFlow.emit(false)
        }
    }

    override fun confirmStart() {
        val key = resultKey ?: return
        // The result is sent before exit so that the screen waiting on this key receives it.
        localCiceroneHolder.route().sendResult(key, true)
        localCiceroneHolder.route().exit()
    }

    override fun openSensorSettings() {
        localCiceroneHolder.route().navigateTo(Screens.sensorSettings())
    }
}
