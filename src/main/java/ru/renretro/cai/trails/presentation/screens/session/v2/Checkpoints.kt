/*
 * Schedules a map update on each checkpoints emission without reading the emitted value.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SessionFragment.observeCheckpoints() {
    vm.checkpointsFlow.collectLatest {
        scheduleMapUpdate()
    }
}
