/*
 * Parcelable id and name pair for one media folder, compared by value.
 */
package ru.zendafen.template.presentation.screens.picker.media

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FolderDto(
    val id: String,
    val name: String
) : Parcelable
