/*
 * Refreshes the sync status with each online flag from the view model, which must be a SessionVm.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SessionFragment.collectOnlineStatus()
{
    (vm as SessionVm).isOnlineFlow
      .collectLatest { isOnline ->
          updateSyncStatus(isOnline)
      }
}
