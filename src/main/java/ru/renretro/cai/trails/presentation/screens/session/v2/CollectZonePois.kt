/*
 * Schedules a map update whenever the zone POI flow emits.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest

suspend fun SessionFragment.collectZonePois() {
    vm.zonePoisFlow.collectLatest { scheduleMapUpdate() }
}
