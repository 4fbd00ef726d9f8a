/*
 * View model contract that receives the entered phone number on submit.
 */
package ru.zendafen.template.presentation.screens.auth.password

import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IForgotPasswordVm : IBaseMvvmViewModel {
    fun onSubmitClick(phone: String)
}
