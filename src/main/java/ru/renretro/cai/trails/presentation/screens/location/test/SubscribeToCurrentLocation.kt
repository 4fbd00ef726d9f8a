/*
 * Forwards each non-null location the service emits to the fragment's view model, suspending while
 * the flow is collected.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import kotlinx.coroutines.flow.collectLatest
import ru.renretro.cai.trails.data.local.LocationTrackingService

internal suspend fun LocationTestFragment.subscribeToCurrentLocation(service: LocationTrackingService) {
    service.currentLocation.collectLatest { geoPoint ->
        if (geoPoint != null) {
            vm.onLocationUpdate(geoPoint)
        }
    }
}
