/*
 * Reset-password view model contract: init takes the phone, and onSubmitClick takes the new
 * password.
 */
package ru.zendafen.template.presentation.screens.auth.password

import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IResetPasswordVm : IBaseMvvmViewModel {
    fun init(phone: String)
    fun onSubmitClick(newPassword: String)
}
