/*
 * Registers a user and then logs in with the same phone and password in one coroutine, so login
 * runs only if registration returns without throwing. A failure in either step goes to
 * snackBarErrorHandler. The navigation that follows depends on resultKey.
 */
package ru.zendafen.template.presentation.screens.auth.registration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class RegistrationVm @Inject constructor(
    private val authManager: AuthManager,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val savedStateHandle: SavedStateHandle
) : BaseMvvmViewModel(), IRegistrationVm {

    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    /**
     * Filled from the fragment arguments that seed the SavedStateHandle. A missing key yields an
     * empty string.
     */
    private val resultKey: String = savedStateHandle["KEY"] ?: ""

    override fun onRegistrationClick(fio: String, phone: String, password: String) {
        viewModelScope.launch(snackBarErrorHandler) {
            authManager.registration(fio, phone, password)
            authManager.login(phone, password)
            // With a non-blank key, the caller receives true under that key and this screen
            // closes. With the empty key from newInstance(), the stack is replaced by the home
            // screen.
            if (resultKey.isNotBlank()) {
                localCiceroneHolder.currentRouter.router.sendResult(resultKey, true)
                localCiceroneHolder.currentRouter.router.exit()
            } else {
                localCiceroneHolder.currentRouter.router.newRootScreen(Screens.home())
            }
        }
    }
}
