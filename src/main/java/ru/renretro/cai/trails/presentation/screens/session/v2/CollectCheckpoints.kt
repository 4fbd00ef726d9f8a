/*
 * Schedules a map update on each checkpoint emission and ignores the emitted value.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SessionFragment.collectCheckpoints() {
    vm.checkpointsFlow.collectLatest {
        scheduleMapUpdate()
    }
}
