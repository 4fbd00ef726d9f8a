/*
 * Emits a throwable as a toast error state, stamped with the current time, with fallback text for
 * a null message.
 */
package ru.zendafen.template.presentation.screens.base

suspend fun BaseViewModel.emitToastError(throwable: Throwable) {
    screenState.emit(ScreenState.Error(ScreenError.ToastError(
        message = throwable.message ?: "Неизвестная ошибка",
        time = System.currentTimeMillis()
    )))
}
