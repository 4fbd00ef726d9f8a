/*
 * Derives latitude and longitude extremes and an osmdroid BoundingBox from a point list, once, at
 * construction.
 */
package ru.renretro.cai.trails.presentation.screens.map

import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint

data class GeoSquare(
    val points: List<GeoPoint>,
) {
    /**
     * An empty list yields 0.0 for every extreme, so the box has zero size at 0,0.
     */
    val maxLat: Double = points.maxOfOrNull { it.latitude } ?: 0.0
    val maxLon: Double = points.maxOfOrNull { it.longitude } ?: 0.0
    val minLat: Double = points.minOfOrNull { it.latitude } ?: 0.0
    val minLon: Double = points.minOfOrNull { it.longitude } ?: 0.0

    val boundingBox: BoundingBox = BoundingBox(maxLat, maxLon, minLat, minLon)
}
