package ru.renretro.cai.trails.domain.models.map

import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.presentation.screens.map.route.MapRouteData

/**
 * A segment's route: points joined by '|', each "lat;lon". Tokens that fail to parse are dropped.
 */
data class MapPolyline(val points: List<MapLocation>) {

    fun toLocationString(): String = points.joinToString("|") { it.toLocationString() }

    /** Needs at least two points: the first is the start, the last the end, the rest the curve. */
    fun toMapRouteData(): MapRouteData? {
        if (points.size < 2) return null
        val geoPoints = points.map { it.toGeoPoint() }
        return MapRouteData(geoPoints.first(), geoPoints.last(), geoPoints.subList(1, geoPoints.size - 1))
    }

    companion object {
        fun fromString(value: String): MapPolyline =
            MapPolyline(value.split("|").mapNotNull { MapLocation.fromString(it) })

        fun fromMapRouteData(data: MapRouteData): MapPolyline =
            MapPolyline(data.getAllPoints().map { MapLocation(it.latitude, it.longitude) })

        /** Points without a readable location are skipped. */
        fun fromControlPoints(points: List<ControlPointResponse>): MapPolyline =
            MapPolyline(points.mapNotNull { it.mapLocation })
    }
}
