/*
 * Registration screen view-model contract: the base MVVM view-model plus one registration action.
 */
package ru.zendafen.template.presentation.screens.auth.registration

import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IRegistrationVm : IBaseMvvmViewModel {
    fun onRegistrationClick(fio: String, phone: String, password: String)
}
