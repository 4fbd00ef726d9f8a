/*
 * Lets a user set a new password for a phone number given earlier, sending both to the auth
 * service, showing loading and result snackbars, and leaving the flow on success.
 */
package ru.zendafen.template.presentation.screens.auth.password

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.data.api.v2.handleBaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.PasswordResetConfirmRequest
import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class ResetPasswordVm @Inject constructor(
    override val localHolder: LocalCiceroneHolder,
    override val genHolder: GeneralCiceroneHolder,
    @Named("V2_PUBLIC_AUTH_SERVICE") internal val authServiceV2: AuthServiceV2
) : BaseMvvmViewModel(), IResetPasswordVm {

    /**
     * Stays empty until init runs, and onSubmitClick sends whatever value it holds, so init must
     * come first.
     */
    internal var phone: String = ""

    override fun init(phone: String) {
        this.phone = phone
    }

    override fun onSubmitClick(newPassword: String) {
        viewModelScope.launch(snackBarErrorHandler) {
            // The check runs before loading is emitted, so a blank entry shows only an error
            // snackbar.
            if (newPassword.isBlank()) {
                genHolder.snackError("Введите пароль")
                return@launch
            }
            isLoadingFlow.emit(true)
            // On failure getOrThrow throws, the handler passed to launch receives it, and the
            // success steps below don't run.
            authServiceV2
                .resetPassword(PasswordResetConfirmRequest(phone, newPassword))
                .handleBaseResponse()
                .getOrThrow()
            isLoadingFlow.emit(false)
            genHolder.snackSuccess("Пароль успешно изменен")
            // Called twice, so the local router goes back two steps, not only off this screen.
            localHolder.currentRouter.router.exit()
            localHolder.currentRouter.router.exit()
        }
    }
}
