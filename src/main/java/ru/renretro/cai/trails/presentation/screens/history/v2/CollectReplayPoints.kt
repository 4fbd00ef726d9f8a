/*
 * Updates the replay card and seek bar from each emitted list of replay points.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import android.view.View
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HistoryDetailV2Fragment.collectReplayPoints() {
    // An empty list hides the card and clamps max to 0 instead of -1, while five points give max
    // 4.
    vm.replayPointsFlow.collectLatest { points ->
        binding.cardReplay.visibility = if (points.isNotEmpty()) View.VISIBLE else View.GONE
        // One seek step per replay point
        binding.seekReplay.max = (points.size - 1).coerceAtLeast(0)
    }
}
