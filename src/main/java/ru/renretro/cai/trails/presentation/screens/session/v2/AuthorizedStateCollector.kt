/*
 * Mirrors each emitted UserState into the view model's authorized flag, which is true only for
 * Authorized; a Logout state also clears the session manager.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.FlowCollector

import ru.renretro.cai.trails.domain.models.UserState

internal class AuthorizedStateCollector(
    private val vm: SessionVm,
) : FlowCollector<UserState> {
    override suspend fun emit(value: UserState) {
        vm._isAuthorizedFlow.value = value is UserState.Authorized
        if (value is UserState.Logout) {
            vm.sessionManager.clear()
        }
    }
}
