/*
 * Redraws the track for each new point list, cancelling any render still running.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun HistoryDetailV2Fragment.observeTrack() {
    vm.trackFlow.collectLatest { list ->
        renderTrack(list)
    }
}
