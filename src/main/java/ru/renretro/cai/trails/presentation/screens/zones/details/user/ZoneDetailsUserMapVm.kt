/*
 * The view model behind a user-facing zone map screen. initZone checks the id, stores it, sets the
 * toolbar menu and back icon, and then calls loadZone. loadZone fetches the zone detail, maps its
 * control points and routes into response models and publishes them through state flows.
 * onRouteShow fetches a single route, parses its track off the main thread and publishes it as the
 * highlighted track. onPointClick and onRouteChoose navigate with the stored zone id, so they do
 * nothing until initZone has accepted an id.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details.user

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.config.ClientConfig
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDetailDto
import ru.renretro.cai.trails.data.api.v2.mappers.toControlPointResponse
import ru.renretro.cai.trails.data.api.v2.mappers.toRouteResponse
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.data.models.RouteResponse
import ru.renretro.cai.trails.domain.repos.v2.RouteRepositoryV2
import ru.renretro.cai.trails.domain.repos.v2.ZoneRepositoryV2
import ru.renretro.cai.trails.presentation.screens.map.route.v2.RouteTrackParser
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class ZoneDetailsUserMapVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val zoneRepositoryV2: ZoneRepositoryV2,
    private val routeRepositoryV2: RouteRepositoryV2,
) : BaseMvvmViewModel(), IZoneDetailsUserMapVm {

    private val _pointsFlow = MutableStateFlow<List<ControlPointResponse>>(emptyList())
    private val _routesFlow = MutableStateFlow<List<RouteResponse>>(emptyList())
    /**
     * Null means no track is highlighted. Only onRouteShow sets this flow, and nothing here resets
     * it to null.
     */
    private val _highlightedTrackFlow = MutableStateFlow<List<GeoPoint>?>(null)
    private val _zoneDescriptionFlow = MutableStateFlow<String?>(null)
    private val _zoneFlow = MutableStateFlow<ZoneDetailDto?>(null)
    /**
     * Holds the zone id only after it passes the positive check in initZone. While it is null, the
     * navigation handlers return without doing anything.
     */
    private var zoneIdArg: Long? = null

    override val localHolder: LocalCiceroneHolder get() = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder get() = generalCiceroneHolder
    override val pointsFlow: StateFlow<List<ControlPointResponse>> = _pointsFlow.asStateFlow()
    override val routesFlow: StateFlow<List<RouteResponse>> = _routesFlow.asStateFlow()
    override val highlightedTrackFlow: StateFlow<List<GeoPoint>?> = _highlightedTrackFlow.asStateFlow()
    override val zoneDescriptionFlow: StateFlow<String?> = _zoneDescriptionFlow.asStateFlow()
    override val zoneFlow: StateFlow<ZoneDetailDto?> = _zoneFlow.asStateFlow()

    override fun initZone(zoneId: Long) {
        // Zero and negative ids are rejected before any state or flow changes. The screen shows an
        // error and exits.
        if (zoneId <= 0L) {
            genHolder.snackError("Неправильный id зоны")
            localHolder.route().exit()
            return
        }

        zoneIdArg = zoneId
        this.menuIdFlow.value = R.menu.menu_empty
        // emit is a suspending call, so it runs inside a coroutine, while the menu is set directly
        // through value.
        viewModelScope.launch { navIconResFlow.emit(R.drawable.ic_navigation_back) }
        loadZone(zoneId)
    }

    private fun loadZone(zoneId: Long) {
        viewModelScope.launch(snackBarErrorHandler) {
            isLoadingFlow.emit(true)
            // getOrNull turns a failed result into null, so a repository failure and a missing
            // zone both take the exit path below.
            val zoneDetail = zoneRepositoryV2.getZoneById(zoneId).getOrNull()

            if (zoneDetail == null) {
                // The loading flag is cleared before the early return; without this the indicator
                // would stay on while the screen closes.
                isLoadingFlow.emit(false)
                genHolder.snackError("Ошибка загрузки зоны")
                localHolder.route().exit()
                return@launch
            }

            // The "saki" client shows a fixed title instead of the zone name
            titleFlow.emit(if (ClientConfig.clientId == "saki") "Терренкуры" else zoneDetail.name)
            _zoneFlow.value = zoneDetail
            // Prefers the long description and falls back to the short one. The flow stays null
            // when both are null.
            _zoneDescriptionFlow.value = zoneDetail.longDescription ?: zoneDetail.shortDescription
            // Each mapper receives the zone id, so the mapped points and routes carry the zone
            // they were loaded for.
            val points = zoneDetail.controlPoints.map { it.toControlPointResponse(zoneId) }
            val routes = zoneDetail.routes.map { it.toRouteResponse(zoneId) }
            _pointsFlow.value = points
            _routesFlow.value = routes

            isLoadingFlow.emit(false)
        }
    }

    override fun onPointClick(pointId: Long) {
        val zoneId = zoneIdArg ?: return
        localHolder.route().navigateTo(Screens.pointDetails(zoneId, pointId))
    }

    override fun onRouteShow(routeId: Long) {
        viewModelScope.launch(snackBarErrorHandler) {
            // The route is looked up by its own id, with no check against zoneIdArg. This call
            // therefore does not depend on initZone having run.
            val details = routeRepositoryV2.getRouteById(routeId).getOrNull()
            if (details == null) {
                genHolder.snackError("Не удалось загрузить маршрут")
                return@launch
            }

            // Parsing runs on the Default dispatcher so that large tracks do not block the main
            // thread.
            val parsed = withContext(Dispatchers.Default) {
                RouteTrackParser.parseForMap(details.routeTrack)
            }

            // An empty parse result shows an error and leaves any previously highlighted track on
            // the map unchanged.
            if (parsed.isEmpty()) {
                genHolder.snackError("У маршрута нет трека")
                return@launch
            }

            _highlightedTrackFlow.value = parsed
        }
    }

    /**
     * Navigation uses both the stored zone id and the chosen route id.
     */
    override fun onRouteChoose(routeId: Long) {
        val zoneId = zoneIdArg ?: return
        localHolder.route().navigateTo(Screens.routeView(zoneId, routeId))
    }
}
