/*
 * Sizes the replay seek bar to the point list, hiding its card when the list is empty.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import android.view.View
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HistoryDetailV2Fragment.observeReplayPoints() {
    vm.replayPointsFlow.collectLatest { list ->
        binding.cardReplay.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        // Max is the last index, and an empty list clamps to 0.
        binding.seekReplay.max = (list.size - 1).coerceAtLeast(0)
    }
}
