/*
 * Runs the forgot-password step: it checks the phone length, asks the public auth service to send
 * a reset code, and then opens the reset-password screen on the local router. Exceptions thrown
 * inside the coroutine go to snackBarErrorHandler from the base view model.
 */
package ru.zendafen.template.presentation.screens.auth.password

import androidx.lifecycle.viewModelScope
import com.github.terrakok.cicerone.Router
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.data.api.v2.handleBaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.PasswordResetRequest
import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class ForgotPasswordVm @Inject constructor(
    internal val localCiceroneHolder: LocalCiceroneHolder,
    internal val generalCiceroneHolder: GeneralCiceroneHolder,
    @Named("V2_PUBLIC_AUTH_SERVICE") internal val authServiceV2: AuthServiceV2
) : BaseMvvmViewModel(), IForgotPasswordVm {

    /**
     * These getters satisfy the holder properties declared by the inherited interface by returning
     * the injected holders.
     */
    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    override fun onSubmitClick(phone: String) {
        viewModelScope.launch(snackBarErrorHandler) {
            // Only the character count is checked. For example, "79001234567" (11 characters)
            // passes, while "+79001234567" (12 characters) stops here without a network call.
            if (phone.length != 11) {
                generalCiceroneHolder.snackError("Неверный формат телефона")
                return@launch
            }

            isLoadingFlow.emit(true)

            // getOrThrow turns a failed response into an exception, so the lines below run only
            // after success.
            handleBaseResponse(authServiceV2.forgotPassword(PasswordResetRequest(phone))).getOrThrow()

            isLoadingFlow.emit(false)
            generalCiceroneHolder.snackSuccess("Код отправлен (эмуляция)")
            (localCiceroneHolder.currentRouter.router as Router).navigateTo(Screens.resetPassword(phone))
        }
    }
}
