/*
 * Hands each emitted segment value to renderSegment for display.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SessionFragment.observeSegment() {
    vm.segmentFlow.collectLatest {
        renderSegment(it)
    }
}
