/*
 * Rejects a blank password, then sends the view model's phone with the new password to the reset
 * endpoint while the loading flow is true. Afterwards it shows a success snack and leaves through
 * the router twice.
 */
package ru.zendafen.template.presentation.screens.auth.password

import ru.renretro.cai.trails.data.api.v2.handleBaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.PasswordResetConfirmRequest

suspend fun ResetPasswordVm.submitResetPassword(newPassword: String) {
    // A whitespace-only password counts as blank, and returning here leaves the loading flag
    // untouched.
    if (newPassword.isBlank()) {
        genHolder.snackError("Введите пароль")
        return
    }
    isLoadingFlow.emit(true)
    // getOrThrow throws when the response fails, so none of the lines below run in that case.
    authServiceV2.resetPassword(PasswordResetConfirmRequest(phone, newPassword)).handleBaseResponse().getOrThrow()
    isLoadingFlow.emit(false)
    genHolder.snackSuccess("Пароль успешно изменен")
    localHolder.currentRouter.router.exit() // closes this screen and the previous one
    localHolder.currentRouter.router.exit()
}
