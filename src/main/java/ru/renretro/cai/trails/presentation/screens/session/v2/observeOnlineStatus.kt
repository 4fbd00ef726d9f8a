/*
 * Redraws the sync status whenever the online flag changes; vm must be a SessionVm.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

suspend fun SessionFragment.observeOnlineStatus() {
    (vm as SessionVm).isOnlineFlow.collectLatest(::updateSyncStatus)
}
