/*
 * Parcelable description of a picked video, with its Uri, name, length and frame size.
 */
package ru.zendafen.template.presentation.screens.picker.media

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoDto(
    val videoUri: Uri,
    val name: String,
    val length: Int,
    val width: Int,
    val height: Int,
) : Parcelable {

    /**
     * Square frames count as vertical.
     */
    val isVertical: Boolean
        get() = height >= width
}
