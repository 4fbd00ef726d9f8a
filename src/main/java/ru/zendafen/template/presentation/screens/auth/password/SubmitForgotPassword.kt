/*
 * Accepts only a phone of exactly 11 characters, asks the backend to send a reset code, then opens
 * the reset-password screen for that phone. The finally block turns loading off even when the
 * request throws. The exception still propagates and skips the snack and the navigation.
 */
package ru.zendafen.template.presentation.screens.auth.password

import ru.renretro.cai.trails.data.api.v2.handleBaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.PasswordResetRequest
import ru.zendafen.template.presentation.navigation.Screens

suspend fun ForgotPasswordVm.submitForgotPassword(phone: String) {
    // Only the length is checked, so "+79991234567", which has 12 characters, is rejected.
    if (phone.length != 11) {
        generalCiceroneHolder.snackError("Неверный формат телефона")
        return
    }
    isLoadingFlow.emit(true)
    try {
        authServiceV2.forgotPassword(PasswordResetRequest(phone)).handleBaseResponse().getOrThrow()
    } finally {
        isLoadingFlow.emit(false)
    }
    generalCiceroneHolder.snackSuccess("Код отправлен (эмуляция)")
    // This pushes the reset screen on top of this one, which is why the reset flow exits twice.
    localCiceroneHolder.currentRouter.router.navigateTo(
        Screens.resetPassword(phone),
    )
}
