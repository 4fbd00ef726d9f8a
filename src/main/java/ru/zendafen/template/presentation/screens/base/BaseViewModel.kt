/*
 * Turns uncaught coroutine failures into an error screen state. Both exception handlers print the
 * stack trace, then emit an Error wrapping a toast or full-screen error into screenState, which
 * starts as NotInitialized.
 */
package ru.zendafen.template.presentation.screens.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel(), IBaseViewModel {

    /**
     * Reports a failure as a toast; a null exception message becomes a fixed fallback text.
     */
    protected val toastErrorHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            // handleException cannot suspend, so the emit runs in a new viewModelScope coroutine.
            // The millisecond timestamp usually keeps two errors with the same message from being
            // equal, so StateFlow does not drop the second one.
            viewModelScope.launch {
                screenState.emit(
                    ScreenState.Error(
                        ScreenError.ToastError(exception.message ?: "Неизвестная ошибка", System.currentTimeMillis())
                    )
                )
            }
        }
    }

    protected val screenErrorHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            viewModelScope.launch {
                screenState.emit(
                    ScreenState.Error(
                        ScreenError.FullScreenError(exception.message ?: "Неизвестная ошибка", System.currentTimeMillis())
                    )
                )
            }
        }
    }

    override val screenState = MutableStateFlow<ScreenState>(ScreenState.NotInitialized)
}
