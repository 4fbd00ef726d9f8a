/*
 * Schedules a map update whenever the track flow emits, ignoring the emitted value.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SessionFragment.observeTrack() {
    vm.trackFlow.collectLatest {
        scheduleMapUpdate()
    }
}
