/*
 * Applies a loaded route detail to the view model: it stores the route, derives the map track,
 * passes that track to session monitoring, and then schedules segment recalculation.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.renretro.cai.trails.data.api.v2.dto.RouteDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.isFreeWalk
import ru.renretro.cai.trails.presentation.screens.map.route.v2.RouteTrackParser

internal class RouteDetailHandler(
    private val vm: SessionVm,
) {
    suspend operator fun invoke(route: RouteDetailDto?) {
        vm._routeFlow.value = route
        val session = vm._sessionFlow.value
        vm._trackFlow.value =
            if (session != null && session.isFreeWalk) {
                emptyList()
            } else {
                // Track parsing is CPU-bound, so it runs off the main thread.
                withContext(Dispatchers.Default) {
                    RouteTrackParser.parseForMap(route?.routeTrack.orEmpty())
                }
            }
        // Reads the flow back, so monitoring receives exactly the list that was just published.
        vm.sessionMonitoringManager.updateRouteTrack(vm._trackFlow.value)
        vm.scheduleRecalcSegment()
    }
}
