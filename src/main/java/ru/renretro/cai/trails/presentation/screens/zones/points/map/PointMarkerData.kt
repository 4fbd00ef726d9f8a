/*
 * Pairs a control point response with its map coordinate, so one object carries each marker's
 * data.
 */
package ru.renretro.cai.trails.presentation.screens.zones.points.map

import org.osmdroid.util.GeoPoint
import ru.renretro.cai.trails.data.models.ControlPointResponse

data class PointMarkerData(
    val point: ControlPointResponse,
    val geoPoint: GeoPoint,
)
