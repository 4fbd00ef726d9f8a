/*
 * Merges the detail, pulse-fallback and demo-button flows so a change in any of them re-renders
 * the screen, once each has emitted. collectLatest cancels an unfinished render when a newer
 * combination arrives.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import android.view.View
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend fun HistoryDetailV2Fragment.observeDetail() {
    combine(vm.detailFlow, vm.demoPulseFallback, vm.showHrvDemoButton) { dto, pulseFallback, showButton ->
        Triple(dto, pulseFallback, showButton)
    }
        .collectLatest { (dto, pulseFallback, visible) ->
            // The ECG button is only shown once a detail has loaded
            binding.btnCalcEcg.visibility = if (visible && dto != null) View.VISIBLE else View.GONE
            // A null detail leaves the previous render in place.
            if (dto != null) renderDetail(dto, pulseFallback)
        }
}
