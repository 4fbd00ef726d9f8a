/*
 * Two error kinds, toast or full screen, each holding a message and a timestamp.
 */
package ru.zendafen.template.presentation.screens.base

sealed class ScreenError {

    data class ToastError(
        val message: String,
        val time: Long
    ) : ScreenError()

    data class FullScreenError(
        val message: String,
        val time: Long
    ) : ScreenError()
}
