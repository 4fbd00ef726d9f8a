package ru.zendafen.template.presentation.screens.picker.media

/**
 * One entry of the picker's folder menu: the folder's bucket id and the name shown.
 */
data class FolderMenuItem(
    val id: String,
    val name: String
)
