/*
 * Coroutine exception handler that prints the stack trace of an uncaught exception and reports it
 * to the given view model as a full-screen error state.
 */
package ru.zendafen.template.presentation.screens.base

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ScreenErrorExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: BaseViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        // handleException cannot suspend, so the emit runs in a new coroutine on the model's
        // scope.
        model.viewModelScope.launch {
            model.emitFullScreenError(exception)
        }
    }
}
