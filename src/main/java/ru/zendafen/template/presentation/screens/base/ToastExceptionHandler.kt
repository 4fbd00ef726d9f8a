/*
 * Coroutine exception handler that prints an uncaught exception and reports it to the given view
 * model as a toast error state.
 */
package ru.zendafen.template.presentation.screens.base

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ToastExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: BaseViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        // The emit suspends, so it is launched on the model's scope instead of running inside this
        // non-suspending callback.
        model.viewModelScope.launch {
            model.emitToastError(exception)
        }
    }
}
