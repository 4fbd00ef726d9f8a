package ru.renretro.cai.trails.data.models

import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.zendafen.template.presentation.groups.blocks.ImageShowInfo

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

    /** A tap passes this point's id to onClick. */
    fun toImageInfo(onClick: (Long?) -> Unit): ImageShowInfo = ImageShowInfo(
        title = name,
        description = shortDescription,
        image = image?.toFMedia(),
        onClickListener = { onClick(id) },
    )
}
