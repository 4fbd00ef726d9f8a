/*
 * Forwards each non-null location from the service's currentLocation flow to the fragment's view
 * model.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import kotlinx.coroutines.flow.collectLatest

import ru.renretro.cai.trails.data.local.LocationTrackingService

internal class LocationUpdatesCollector(
    private val service: LocationTrackingService,
    private val fragment: LocationTestFragment,
) {
    suspend fun collect() {
        // collectLatest cancels unfinished handling of an older value when a newer one arrives,
        // and null locations are ignored.
        service.currentLocation.collectLatest { location ->
            location?.let {
                fragment.vm.onLocationUpdate(it)
            }
        }
    }
}
