/*
 * Suspend callback that hands each emitted list of route points straight to the fragment to redraw
 * its polyline.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import org.osmdroid.util.GeoPoint

class RoutePointsCollector(
    private val fragment: LocationTestFragment
) : suspend (List<GeoPoint>) -> Unit {
    override suspend fun invoke(points: List<GeoPoint>) {
        fragment.updateRoutePolyline(points)
    }
}
