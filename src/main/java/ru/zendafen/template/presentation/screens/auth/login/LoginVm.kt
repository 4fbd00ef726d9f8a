/*
 * Runs the login screen's actions. A login click normalizes the phone number and calls the auth
 * manager inside the view model scope, with the snackbar error handler and the loading flow around
 * the call. It then routes by the "KEY" string in saved state: if a key is present it returns a
 * result to the caller, and otherwise it starts a fresh home stack. The same key is passed on to
 * registration.
 */
package ru.zendafen.template.presentation.screens.auth.login

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class LoginVm @Inject constructor(
    private val authManager: AuthManager,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val savedStateHandle: SavedStateHandle,
) : BaseMvvmViewModel(), ILoginVm {

    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    override fun onLoginClick(phone: String, password: String) {
        viewModelScope.launch(snackBarErrorHandler) {
            isLoadingFlow.emit(true)
            authManager.login(
                phone = normalizePhoneForApi(phone),
                password = password
            )
            isLoadingFlow.emit(false)
            // A missing or blank key means nothing is waiting for a result, so the home branch is
            // taken.
            val resultKey: String = savedStateHandle.get<String>("KEY").orEmpty()
            if (resultKey.isNotBlank()) {
                // The result is sent under the caller's key before exit, so the screen that opened
                // login receives true once login succeeds.
                localCiceroneHolder.currentRouter.router.sendResult(resultKey, true)
                localCiceroneHolder.currentRouter.router.exit()
            } else {
                localCiceroneHolder.currentRouter.router.newRootScreen(Screens.home())
            }
        }
    }

    // Converts 11-digit numbers starting with 8 or 7 to the +7 format
    private fun normalizePhoneForApi(raw: String): String {
        // Only digits are checked, but the fallback returns the trimmed original text rather than
        // the digits.
        val digits = raw.filter { it.isDigit() }
        return when {
            // For example, "8 (912) 345-67-89" filters to "89123456789" and becomes
            // "+79123456789"; a 10-digit input falls through unchanged.
            digits.length == 11 && digits.startsWith('8') -> "+7${digits.drop(1)}"
            digits.length == 11 && digits.startsWith('7') -> "+$digits"
            else -> raw.trim()
        }
    }

    override fun onRegisterClick() {
        // Forwarding the same key lets registration report back to whoever opened login.
        localCiceroneHolder.currentRouter.router.navigateTo(Screens.registration(savedStateHandle.get<String>("KEY").orEmpty()))
    }

    override fun onForgotPasswordClick() {
        localCiceroneHolder.currentRouter.router.navigateTo(Screens.forgotPassword())
    }
}
