/*
 * Rerenders the latest session whenever the authorization flow emits, ignoring the emitted value.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SessionFragment.observeAuthorized() {
    vm.isAuthorizedFlow.collectLatest {
        renderSession(vm.sessionFlow.value)
    }
}
