/*
 * Mirrors each emitted user state into the view model's authorization flag, which is true only for
 * Authorized, and clears the session manager when the state is Logout.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.FlowCollector
import ru.renretro.cai.trails.domain.models.UserState

class SessionVmAuthStateCollector(private val sessionVm: SessionVm) : FlowCollector<UserState> {
    override suspend fun emit(value: UserState) {
        val authorized = value is UserState.Authorized
        sessionVm._isAuthorizedFlow.value = authorized
        if (value is UserState.Logout) {
            sessionVm.sessionManager.clear()
        }
    }
}
