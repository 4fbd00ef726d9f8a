package ru.renretro.cai.trails.data.models

import ru.renretro.cai.trails.domain.models.map.MapLocation

/**
 * A control point of a zone; location is "lat;lon".
 */
data class ControlPointResponse(
    val id: Long,
    val zoneId: Long,
    val name: String,
    val shortDescription: String,
    val longDescription: String,
    val location: String,
    val image: ServMedia?,
    val rating: Float?,
) {
    /** Null when location does not parse. */
    val mapLocation: MapLocation?
        get() = MapLocation.fromString(location)
}
