/*
 * Distinguishes the two kinds of media the picker can list.
 */
package ru.zendafen.template.presentation.screens.picker.media

enum class PickerMediaType {
    IMAGE,
    VIDEO
}
