/*
 * Re-renders from the session flow's current value when authorization changes.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

internal suspend fun SessionFragment.onAuthorizedChanged(authorized: Boolean) {
    renderSession(vm.sessionFlow.value)
}
