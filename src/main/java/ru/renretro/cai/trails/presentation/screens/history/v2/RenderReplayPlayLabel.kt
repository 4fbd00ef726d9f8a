/*
 * Shows a pause symbol on the replay button while playing, otherwise a play symbol.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

internal fun HistoryDetailV2Fragment.renderReplayPlayLabel(playing: Boolean) {
    binding.btnReplayPlay.text = if (playing) "⏸" else "▶"
}
