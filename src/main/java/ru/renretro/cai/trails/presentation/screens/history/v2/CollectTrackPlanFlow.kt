/*
 * Redraws the history track for each plan the view model emits.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun HistoryDetailV2Fragment.collectTrackPlanFlow() {
    vm.trackPlanFlow.collectLatest { plan ->
        renderHistoryTrack(plan)
    }
}
