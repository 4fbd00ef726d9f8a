package ru.renretro.cai.trails.presentation.screens.map

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.renretro.cai.trails.presentation.screens.map.route.v2.RouteTrackParser

/**
 * The park map and route view frame a route by its track "lat;lon[;alt]|…"; the readiness
 * check counts the map as ready only when the track gives a point.
 */
class RouteTrackCameraTest {

    @Test
    fun theTrackGivesTheSquareAndCentreAndBadTokensAreDropped() {
        val points = RouteTrackParser.parseForMap("45.1320;33.5870|45.1313;33.5882;12|oops|45.1305;33.5895|")
        assertEquals(3, points.size)
        assertEquals(12.0, points[1].altitude, 0.0)

        val camera = GeoCameraData(GeoSquare(points))
        assertEquals(45.1305, camera.square.minLat, 1e-9)
        assertEquals(45.1320, camera.square.maxLat, 1e-9)
        assertEquals(33.5870, camera.square.minLon, 1e-9)
        assertEquals(33.5895, camera.square.maxLon, 1e-9)
        assertEquals(45.13125, camera.centerPoint.latitude, 1e-9)
        assertEquals(33.58825, camera.centerPoint.longitude, 1e-9)
    }

    @Test
    fun aThinnedLongTrackKeepsItsStartAndFinish() {
        val track = (0..10).joinToString("|") { "${45.0 + it / 100.0};${33.0 + it / 100.0}" }
        val points = RouteTrackParser.parseForMap(track, maxPoints = 4)
        // every third point (0, 3, 6, 9), then the finish (10) appended
        assertEquals(listOf(45.0, 45.03, 45.06, 45.09, 45.1), points.map { it.latitude })
        val square = GeoSquare(points)
        assertEquals(45.0, square.minLat, 1e-9)
        assertEquals(33.1, square.maxLon, 1e-9)
    }

    @Test
    fun aTrackWithoutOneReadablePointGivesNoMap() {
        assertEquals(emptyList<Any>(), RouteTrackParser.parseForMap(""))
        assertEquals(emptyList<Any>(), RouteTrackParser.parseForMap("45.1;|;33.5|north;east"))
    }
}
