package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

/**
 * Each pending-count emission repaints the sync status with the online value read at that moment.
 */
suspend fun SessionFragment.observePendingSyncCount() {
    (vm as SessionVm).pendingSyncCountFlow.collectLatest {
        // The count itself is not used; the sync status is redrawn for the current online state.
        updateSyncStatus((vm as SessionVm).isOnlineFlow.value)
    }
}
