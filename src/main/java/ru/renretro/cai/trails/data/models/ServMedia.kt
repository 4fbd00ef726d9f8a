/*
 * Server media record holding its URLs, convertible into an FMedia server image.
 */
package ru.renretro.cai.trails.data.models

import ru.zendafen.template.domain.models.FMedia

data class ServMedia(
    val name: String,
    val uuid: String,
    val extension: String,
    val downloadUrl: String,
    val mediumUrl: String?,
    val lowUrl: String?,
) {

    /**
     * Wraps the whole record.
     */
    fun toFMedia(): FMedia.Image.Server = FMedia.Image.Server(this)
}
