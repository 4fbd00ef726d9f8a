/*
 * Wraps a GeoSquare that describes a camera area and derives a centre point and a zoom span from
 * its extent. crimea() supplies the fixed four-corner area that is used as the default view.
 */
package ru.renretro.cai.trails.presentation.screens.map

import kotlin.math.abs

import org.osmdroid.util.GeoPoint

data class GeoCameraData(
    val square: GeoSquare,
) {
    companion object {
        fun crimea() = GeoCameraData(
            GeoSquare(
                listOf(
                    GeoPoint(45.958491, 32.401573),
                    GeoPoint(46.000865, 36.608080),
                    GeoPoint(44.399840, 36.739233),
                    GeoPoint(44.317220, 32.180851),
                )
            )
        )
    }

    val centerPoint: GeoPoint
        get() = square.boundingBox.centerWithDateLine

    /**
     * Each span is one twenty-ninth of the lat or lon extent, but never below the floor parsed
     * just below. For example, a latDiff of 2.9 gives a latCorrection of 0.1, while a tiny area
     * gets the floor value.
     */
    val zoomSpan: Pair<Double, Double>
        get() {
            val latDiff = abs(square.maxLat - square.minLat)
            val lonDiff = abs(square.maxLon - square.minLon)
            val latRange = "1.314401920206694E-4".toDouble()
            val lonRange = "2.0865461813800406E-4".toDouble()

            val denominator = 29.0
            val latCorrection = (latDiff / denominator).coerceAtLeast(latRange)
            val lonCorrection = (lonDiff / denominator).coerceAtLeast(lonRange)

            return latCorrection to lonCorrection
        }

}
