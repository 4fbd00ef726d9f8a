/*
 * Publishes a session update, adjusts zone POIs according to the kind of session, and then
 * schedules segment recalculation.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import ru.renretro.cai.trails.data.api.v2.dto.SessionDto
import ru.renretro.cai.trails.data.api.v2.dto.isFreeWalk

internal class SessionUpdateHandler(
    private val vm: SessionVm,
) {
    suspend operator fun invoke(session: SessionDto?) {
        vm._sessionFlow.value = session
        when {
            // With no session, all monitoring stops and the zone POIs are cleared.
            session == null -> {
                vm.sessionMonitoringManager.stopAll()
                vm._zonePoisFlow.value = emptyList()
            }
            // A free walk loads zone POIs, while any other session clears them.
            session.isFreeWalk -> {
                vm.ensureZonePoisLoaded()
            }
            else -> {
                vm._zonePoisFlow.value = emptyList()
            }
        }
        vm.scheduleRecalcSegment()
    }
}
