/*
 * Moves the replay marker to each new index, cancelling any earlier render still running.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun HistoryDetailV2Fragment.observeReplayIndex() {
    vm.replayIndexFlow.collectLatest { index ->
        renderReplayMarker(index)
    }
}
