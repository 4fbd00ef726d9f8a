/*
 * Holds the data an ImageBlock displays: optional texts, an image and a click callback.
 */
package ru.zendafen.template.presentation.groups.blocks

import ru.zendafen.template.domain.models.FMedia

data class ImageShowInfo(
    val title: String? = null,
    val description: String? = null,
    val image: FMedia.Image?,
    val onClickListener: (()->Unit)?
)
