package ru.zendafen.template.presentation.screens.picker.media

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Custom image data
 */
@Parcelize
data class ImageDto(
    val uri: Uri,
    val name: String,
    val width: Int,
    val height: Int,
) : Parcelable
