/*
 * Any track emission only schedules a map update, and the value is ignored.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SessionFragment.collectTrack() {
    vm.trackFlow.collectLatest {
        scheduleMapUpdate()
    }
}
