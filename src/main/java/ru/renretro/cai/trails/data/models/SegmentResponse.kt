/*
 * Server-side segment between two control points referenced by id, exposing an optional image card
 * and a map polyline built from the routePolyline string.
 */
package ru.renretro.cai.trails.data.models

import ru.renretro.cai.trails.domain.models.map.MapPolyline
import ru.zendafen.template.presentation.groups.blocks.ImageShowInfo

data class SegmentResponse(
    val id: Long,
    val zoneId: Long,

    val startPointId: Long,
    val endPointId: Long,

    val name: String,
    val routePolyline: String,

    val image: ServMedia?,

    val calories: Int,
    val length: Int,

    val difficulty: SegmentDifficulty,
    val rating: Float?,

    val pulseMin: Int,
    val pulseMax: Int,
    val timeMin: Int,
    val timeMax: Int,
) {

    /**
     * Returns null when there is no image, unlike RouteResponse, so callers can skip the card.
     */
    fun toImageInfo(onClickListener: (() -> Unit)? = null): ImageShowInfo? {
        if (image == null) return null
        return ImageShowInfo(
            title = name,
            description = null,
            image = image.toFMedia(),
            onClickListener = onClickListener,
        )
    }

    /**
     * Has no backing field, so the string is parsed again on every read.
     */
    val mapPolyline: MapPolyline
        get() = MapPolyline.fromString(routePolyline)
}
