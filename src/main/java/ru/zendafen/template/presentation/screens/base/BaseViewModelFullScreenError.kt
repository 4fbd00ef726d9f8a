/*
 * Emits a throwable as a full-screen error state stamped with the current time, using fixed text
 * when its message is null.
 */
package ru.zendafen.template.presentation.screens.base

suspend fun BaseViewModel.emitFullScreenError(throwable: Throwable) {
    screenState.emit(ScreenState.Error(ScreenError.FullScreenError(
        message = throwable.message ?: "Неизвестная ошибка",
        time = System.currentTimeMillis()
    )))
}
