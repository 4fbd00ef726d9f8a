package ru.zendafen.template.presentation.screens.auth.password

import ru.renretro.cai.trails.data.api.v2.handleBaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.PasswordResetConfirmRequest

suspend fun ResetPasswordVm.submitResetPassword(newPassword: String) {
    if (newPassword.isBlank()) {
        generalCiceroneHolder.snackError("Введите пароль")
        return
    }
    isLoadingFlow.emit(true)
    authServiceV2.resetPassword(PasswordResetConfirmRequest(phone, newPassword)).handleBaseResponse().getOrThrow()
    isLoadingFlow.emit(false)
    generalCiceroneHolder.snackSuccess("Пароль успешно изменен")
    localCiceroneHolder.currentRouter.router.exit() // closes this screen and the previous one
    localCiceroneHolder.currentRouter.router.exit()
}
