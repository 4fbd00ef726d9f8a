/*
 * Maps a zone JSON object through Gson and turns it into an ImageShowInfo for display, using the
 * name as title and the short description as text.
 */
package ru.renretro.cai.trails.data.models

import com.google.gson.annotations.SerializedName
import ru.zendafen.template.domain.models.FMedia
import ru.zendafen.template.presentation.groups.blocks.ImageShowInfo

data class ZoneResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("shortDescription")
    val shortDescription: String,
    @SerializedName("longDescription")
    val longDescription: String,
    @SerializedName("areaPolygon")
    val areaPolygon: String,
    @SerializedName("image")
    val image: ServMedia?
) {
    /**
     * A null image stays null through the cast to FMedia.Image?, and the optional listener passes
     * through unchanged.
     */
    fun toImageInfo(onClickListener:(() -> Unit)? = null): ImageShowInfo{
        return ImageShowInfo(
            title = name,
            description = shortDescription,
            image = image?.toFMedia() as FMedia.Image?,
            onClickListener = onClickListener
        )
    }
}
