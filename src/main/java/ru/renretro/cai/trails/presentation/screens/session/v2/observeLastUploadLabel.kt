package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

/**
 * Label changes trigger the same sync-status repaint as online and pending-count changes.
 */
suspend fun SessionFragment.observeLastUploadLabel() {
    (vm as SessionVm).lastUploadLabelFlow.collectLatest {
        // The label itself is not used; the sync status is redrawn for the current online state.
        updateSyncStatus((vm as SessionVm).isOnlineFlow.value)
    }
}
