/*
 * Re-renders the current session whenever the view model's authorization flag changes.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SessionFragment.collectAuthorized() {
    vm.isAuthorizedFlow.collectLatest { authorized ->
        onAuthorizedChanged(authorized)
    }
}
