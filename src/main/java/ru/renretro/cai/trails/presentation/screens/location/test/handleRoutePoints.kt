/*
 * Passes the route's point list unchanged to the fragment's polyline update.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import org.osmdroid.util.GeoPoint

internal fun LocationTestFragment.handleRoutePoints(points: List<GeoPoint>) {
    updateRoutePolyline(points)
}
