/*
 * Converts a route's track into map points through RouteTrackParser.parseForMap; a null route or a
 * missing routeTrack becomes empty input to the parser.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.CoroutineScope
import org.osmdroid.util.GeoPoint
import ru.renretro.cai.trails.data.api.v2.dto.RouteDetailDto
import ru.renretro.cai.trails.presentation.screens.map.route.v2.RouteTrackParser

class SessionVmRouteTrackParser(private val dto: RouteDetailDto?) {
    suspend fun invoke(scope: CoroutineScope): List<GeoPoint> =
        RouteTrackParser.parseForMap(dto?.routeTrack.orEmpty())
}
