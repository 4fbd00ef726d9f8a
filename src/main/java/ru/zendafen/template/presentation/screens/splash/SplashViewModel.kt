/*
 * Picks the first screen after a short splash pause and makes it the new root. The routine runs
 * once from init in viewModelScope. It opens home if a session is already authorized. Otherwise it
 * tries a demo login, but only when demo credentials are enabled. A successful demo login leads to
 * home, and anything else leads to the login screen. Every route goes through the current router's
 * newRootScreen, so the splash never remains on the back stack.
 */
package ru.zendafen.template.presentation.screens.splash

import android.util.Log
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.domain.auth.DemoCredentials
import ru.zendafen.template.domain.manager.auth.AuthManager
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.BaseViewModel

class SplashViewModel @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val authManager: AuthManager,
) : BaseViewModel(), ISplashViewModel {

    companion object {
        private const val TAG = "SplashViewModel"
    }

    init {
        viewModelScope.launch {
            // Keeps the splash visible for 400 ms before any check, and the pause is cancelled
            // together with the scope.
            delay(400)

            val isAuthorized = authManager.isAuthorized()
            if (isAuthorized) {
                openHome()
                return@launch
            }

            if (!DemoCredentials.isEnabled()) {
                localCiceroneHolder.currentRouter.router.newRootScreen(
                    Screens.login("dsds")
                )
                return@launch
            }

            // Demo mode: try the demo account first, fall back to the login screen
            val demoReady = runCatching {
                // Home opens only when the session is authorized after login; any exception other
                // than cancellation is logged and counts as not ready.
                authManager.login("+70000000000", "<DEMO_PASSWORD>")
                authManager.isAuthorized()
            }.onFailure { t ->
                if (t is CancellationException) throw t
                Log.w(TAG, "Demo auto-login failed", t)
            }.getOrDefault(false)

            if (demoReady) {
                openHome()
            } else {
                localCiceroneHolder.currentRouter.router.newRootScreen(
                    Screens.login("dsds")
                )
            }
        }
    }

    private fun openHome() {
        localCiceroneHolder.currentRouter.router.newRootScreen(
            Screens.home()
        )
    }
}
