/*
 * Wires the history detail view model's flows to the fragment's views and actions. Each flow gets
 * its own coroutine launched in the receiver scope, so all run side by side and stop together when
 * that scope is cancelled. The function returns right after launching them. collectLatest drops
 * unfinished handling of an older value when a newer one arrives.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectHistoryDetailFlows(fragment: HistoryDetailV2Fragment) {
    launch {
        fragment.vm.currentPositionFlow
            .filterNotNull()
            .collectLatest { position ->
                fragment.currentMap?.centerAt(position)
                fragment.currentMap?.updateCurrentPosition(position)
            }
    }
    launch {
        fragment.vm.statusTextFlow.collectLatest { text ->
            fragment.binding.tvStatus.text = text
        }
    }
    launch {
        fragment.vm.distanceTextFlow.collectLatest { text ->
            fragment.binding.tvDistance.text = text
        }
    }
    launch {
        fragment.vm.durationTextFlow.collectLatest { text ->
            fragment.binding.tvDuration.text = text
        }
    }
    launch {
        fragment.vm.replayPlayingFlow.collectLatest { playing ->
            fragment.binding.btnPlayPause.text = if (playing) "Пауза" else "Play"
        }
    }
    launch {
        fragment.vm.replaySpeedFlow.collectLatest { speed ->
            fragment.binding.btnReplaySpeed.text = "${speed}x"
        }
    }
    launch {
        fragment.vm.shareUrlEvent.collectLatest { url ->
            val intent =
                android.content.Intent(android.content.Intent.ACTION_SEND).apply {
                    // A plain-text type lets any text-sharing app receive the URL through the
                    // chooser.
                    type = "text/plain"
                    putExtra(android.content.Intent.EXTRA_TEXT, url)
                    putExtra(android.content.Intent.EXTRA_SUBJECT, "Трек прогулки")
                }
            fragment.startActivity(
                android.content.Intent.createChooser(intent, "Поделиться историей"),
            )
        }
    }
    launch {
        fragment.vm.exportFileEvent.collectLatest { file ->
            fragment.shareExportFile(file)
        }
    }
}
