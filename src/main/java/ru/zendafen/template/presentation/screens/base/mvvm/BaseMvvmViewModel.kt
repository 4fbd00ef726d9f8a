/*
 * Base ViewModel for screens that holds the toolbar and loading state flows, supplies two
 * coroutine exception handlers, and routes back and tab navigation. Subclasses override the
 * nullable holders and resources; while these stay null, snackbar and navigation calls are
 * silently skipped through the safe calls. On an error, either handler clears the loading flag and
 * posts a red ShowSnackAction through the general router. backErrorHandler also calls onBackClick,
 * which reaches navigateBack and exits the local router.
 */
package ru.zendafen.template.presentation.screens.base.mvvm

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.zendafen.template.presentation.navigation.SnackBarType
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.navigation.screens.ChangeTabAction
import ru.zendafen.template.presentation.navigation.screens.ShowSnackAction
import ru.zendafen.template.presentation.utils.extensions.isNetworkConnectionError
import ru.zendafen.template.presentation.utils.resources.AppResources

/**
 * BaseMvvmViewModel
 * Базовая ViewModel: потоки состояния тулбара и загрузки, обработчики ошибок корутин и навигация.
 */
open class BaseMvvmViewModel : ViewModel(), IBaseMvvmViewModel {

    /**
     * Наследник переопределяет эти свойства, чтобы отдать свои холдеры и ресурсы
     */
    open val genHolder: GeneralCiceroneHolder? = null
    open val localHolder: LocalCiceroneHolder? = null
    open val appResources: AppResources? = null

    /**
     * isLoadingFlow - это свойство поток, который управляет отображением или скрытием view-индикатора загрузки
     */
    override val isLoadingFlow = MutableStateFlow(false)

    /**
     * Потоки заголовка, подзаголовка, иконки навигации и меню
     */
    override val titleFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    override val subTitleFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    override val navIconResFlow: MutableStateFlow<Int?> = MutableStateFlow(null)
    override val menuIdFlow: MutableStateFlow<Int?> = MutableStateFlow(null)

    /**
     * Обработчик ошибок корутин: снимает загрузку, показывает снекбар и уходит назад
     */
    protected val backErrorHandler = CoroutineExceptionHandler { _, throwable ->
        Log.d("APP_TAG", "BaseMvvmViewModel: backErrorHandler throwable ${throwable.message}")
        throwable.printStackTrace()

        // emit is a suspending call, so the work runs in a new coroutine in viewModelScope; once
        // that scope is cancelled, the snackbar and back step no longer run.
        viewModelScope.launch {
            isLoadingFlow.emit(false)

            // Network errors get a fixed text, and any other error shows its own message, or
            // "Unknown error" when that message is null.
            if (throwable.isNetworkConnectionError()) {
                genHolder?.cicerone?.router?.navigateTo(
                    ShowSnackAction(
                        message = "Ошибка интернет соединения",
                        snackBarType = SnackBarType.RED
                    )
                )
            }
            // если нет ошибки соединения, показываем сообщение исключения
            else {
                genHolder?.cicerone?.router?.navigateTo(
                    ShowSnackAction(
                        message = throwable.message ?: "Unknown error",
                        snackBarType = SnackBarType.RED,
                    )
                )
            }

            // Runs after the snackbar is posted, so a subclass that overrides onBackClick also
            // changes what this handler does after an error.
            onBackClick()
        }
    }

    /**
     * Обработчик ошибок корутин: снимает загрузку и показывает снекбар, оставаясь на экране
     */
    val snackBarErrorHandler = CoroutineExceptionHandler { _, throwable ->
        Log.d("APP_TAG", "BaseMvvmViewModel: snackBarErrorHandler throwable ${throwable.message}")
        throwable.printStackTrace()

        // Overridable hook: the default only clears the loading flag, and subclasses can reset
        // more state here before the snackbar is shown.
        loadingClearAfterErrorActions()

        if (throwable.isNetworkConnectionError()) {
            genHolder?.cicerone?.router?.navigateTo(
                ShowSnackAction(
                    message = "Ошибка интернет соединения",
                    snackBarType = SnackBarType.RED
                )
            )
        } else {
            genHolder?.cicerone?.router?.navigateTo(
                ShowSnackAction(
                    message = throwable.message ?: "Unknown error",
                    snackBarType = SnackBarType.RED,
                )
            )
        }
    }
    protected open fun loadingClearAfterErrorActions() {
        viewModelScope.launch {
            isLoadingFlow.emit(false)
        }
    }

    protected open fun navigateBack() {
        // exit leaves the current screen of the local router; nothing happens when the holder or
        // its router is null.
        this.localHolder?.currentRouter?.router?.exit()
    }

    /**
     * The toolbar navigation icon is handled exactly like a back press.
     */
    override fun onNavigationClick() {
        onBackClick()
    }

    override fun onBackClick() {
        navigateBack()
    }

    /**
     * Empty default; subclasses that set menuIdFlow override this to react to item ids.
     */
    override fun onMenuItemClicked(itemId: Int) {

    }

    override fun onRefresh() {
    }

    protected fun changeTab(tabId: Int) {
        // Tab changes go through the general router as an action, not through the local one.
        genHolder?.router()?.navigateTo(ChangeTabAction(tabId = tabId))
    }

}
