/*
 * Feeds every connection state from the fragment's view model into ConnectionStateHandler, and
 * collectLatest drops an unfinished handler run once a newer state arrives.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ConnectionStateCollector(private val fragment: SensorSettingsFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val connectionStateFlow = fragment.vm.connectionStateFlow
        connectionStateFlow.collectLatest(ConnectionStateHandler(fragment)::invoke)
    }
}
