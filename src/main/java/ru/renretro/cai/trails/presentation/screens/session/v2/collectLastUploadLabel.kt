package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

/**
 * Throws ClassCastException unless vm is a SessionVm; newer labels cancel unfinished refreshes.
 */
internal suspend fun SessionFragment.collectLastUploadLabel()
{
    (vm as SessionVm).lastUploadLabelFlow
      .collectLatest {
          // The label itself is unused; any change refreshes the sync status with the current online state.
          updateSyncStatus((vm as SessionVm).isOnlineFlow.value)
      }
}
