/*
 * Streams the HR log session flag from the view model into HrLogSessionActiveHandler, which syncs
 * the file log switch without firing its listener.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class HrLogSessionActiveCollector(private val fragment: SensorSettingsFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val hrLogSessionActiveFlow = fragment.vm.hrLogSessionActiveFlow
        hrLogSessionActiveFlow.collectLatest(HrLogSessionActiveHandler(fragment)::invoke)
    }
}
