/*
 * Renders every session the view model emits, suspending the caller while collecting.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

suspend fun SessionFragment.observeSessionFlow() {
    vm.sessionFlow.collectLatest(::renderSession)
}
