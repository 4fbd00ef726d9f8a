/*
 * Server-side route description that can be turned into an ImageShowInfo card, with the route name
 * as the card title and the short description as its text.
 */
package ru.renretro.cai.trails.data.models

import ru.zendafen.template.presentation.groups.blocks.ImageShowInfo

data class RouteResponse(
    val id: Long,
    val zoneId: Long,
    val name: String,
    val shortDescription: String,
    val longDescription: String,
    val image: ServMedia?,
    val difficulty: RouteDifficulty,
    val length: Int,
) {
    /**
     * The card is built even when image is null.
     */
    fun toImageInfo(onClickListener: (() -> Unit)? = null): ImageShowInfo = ImageShowInfo(
        title = this.name,
        description = this.shortDescription,
        image = this.image?.toFMedia(),
        onClickListener = onClickListener,
    )
}
