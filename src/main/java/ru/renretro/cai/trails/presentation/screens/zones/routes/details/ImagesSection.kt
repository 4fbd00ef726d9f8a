package ru.renretro.cai.trails.presentation.screens.zones.routes.details

import com.xwray.groupie.Section
import ru.renretro.cai.trails.data.api.v2.mappers.mediaFromUrl
import ru.zendafen.template.presentation.groups.blocks.ImageBlock
import ru.zendafen.template.presentation.groups.blocks.ImageShowInfo
import ru.zendafen.template.presentation.groups.standart.ButtonItem

/**
 * Hero block: the first image under the title and description (none: title and description
 * alone), then a button for the action when [actionTag] and [actionButtonText] are both given.
 */
class ImagesSection(
    title: String,
    description: String?,
    imageUrls: List<String>,
    actionTag: String?,
    actionButtonText: String?,
    onMoreClick: () -> Unit,
) : Section() {
    init {
        val image = mediaFromUrl(imageUrls.firstOrNull(), "route_image")?.toFMedia()
        add(ImageBlock(ImageShowInfo(title, description, image, onMoreClick)))
        if (actionTag != null && actionButtonText != null) add(ButtonItem(actionButtonText, onMoreClick))
    }
}
