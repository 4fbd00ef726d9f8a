/*
 * Renders each emitted segment and cancels an unfinished render when a newer segment arrives.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SessionFragment.collectSegments() {
    vm.segmentFlow.collectLatest { segment ->
        renderSegment(segment)
    }
}
