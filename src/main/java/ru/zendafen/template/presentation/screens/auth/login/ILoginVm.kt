/*
 * View-model contract extending IBaseMvvmViewModel with three click callbacks; only the login
 * callback receives phone and password strings.
 */
package ru.zendafen.template.presentation.screens.auth.login

import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface ILoginVm: IBaseMvvmViewModel {
    fun onLoginClick(phone: String, password: String)
    fun onRegisterClick()
    fun onForgotPasswordClick()
}
