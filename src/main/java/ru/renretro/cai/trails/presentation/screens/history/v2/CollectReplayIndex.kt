/*
 * Moves the replay marker to every index the view model emits.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun HistoryDetailV2Fragment.collectReplayIndex() {
    vm.replayIndexFlow.collectLatest { index ->
        renderReplayMarker(index)
    }
}
