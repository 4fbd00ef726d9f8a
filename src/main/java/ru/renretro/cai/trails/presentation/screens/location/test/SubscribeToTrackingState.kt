/*
 * Mirrors the service's tracking flag into the fragment's view model, suspending the caller while
 * the flow is collected.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import kotlinx.coroutines.flow.collectLatest
import ru.renretro.cai.trails.data.local.LocationTrackingService

internal suspend fun LocationTestFragment.subscribeToTrackingState(service: LocationTrackingService) {
    service.isTracking.collectLatest { isTracking ->
        vm.updateTrackingState(isTracking)
    }
}
