package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

/**
 * Throws ClassCastException unless vm is a SessionVm; online state is read at each change.
 */
internal suspend fun SessionFragment.collectPendingSyncCount()
{
    (vm as SessionVm).pendingSyncCountFlow
      .collectLatest {
          // The count itself is unused; any change refreshes the sync status with the current online state.
          updateSyncStatus((vm as SessionVm).isOnlineFlow.value)
      }
}
