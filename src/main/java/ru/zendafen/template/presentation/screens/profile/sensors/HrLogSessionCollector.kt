/*
 * Mirrors the view model's HR-log session-active flow onto the fragment's log switch.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import kotlinx.coroutines.flow.collectLatest

internal class HrLogSessionCollector(
    private val fragment: SensorSettingsFragment
) {

    suspend fun collect() {
        // Suspends while collecting, and each newer value cancels an unfinished update.
        fragment.vm.hrLogSessionActiveFlow.collectLatest(HrLogSwitchUpdater(fragment))
    }
}
