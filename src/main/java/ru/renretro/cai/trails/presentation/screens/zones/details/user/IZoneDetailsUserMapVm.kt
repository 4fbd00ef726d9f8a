package ru.renretro.cai.trails.presentation.screens.zones.details.user

import kotlinx.coroutines.flow.StateFlow
import org.osmdroid.util.GeoPoint
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDetailDto
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.data.models.RouteResponse
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

/**
 * All state is exposed as StateFlow, so a new collector first receives the current value, then
 * later updates. The description and track flows can hold null.
 */
interface IZoneDetailsUserMapVm: IBaseMvvmViewModel {
    val zoneFlow: StateFlow<ZoneDetailDto?>
    val pointsFlow: StateFlow<List<ControlPointResponse>>
    val routesFlow: StateFlow<List<RouteResponse>>
    val zoneDescriptionFlow: StateFlow<String?>
    val highlightedTrackFlow: StateFlow<List<GeoPoint>?>

    fun initZone(zoneId: Long)
    fun onPointClick(pointId: Long)

    fun onRouteChoose(routeId: Long)
    fun onRouteShow(routeId: Long)

}
