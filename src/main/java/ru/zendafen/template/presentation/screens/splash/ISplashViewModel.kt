/*
 * Declares a view model interface that adds nothing to IBaseViewModel.
 */
package ru.zendafen.template.presentation.screens.splash

import ru.zendafen.template.presentation.screens.base.IBaseViewModel

interface ISplashViewModel : IBaseViewModel {
}
