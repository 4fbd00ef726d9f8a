/*
 * Passes every route point list the service emits to the fragment's view model; the call suspends
 * while collection runs.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import kotlinx.coroutines.flow.collectLatest
import ru.renretro.cai.trails.data.local.LocationTrackingService

internal suspend fun LocationTestFragment.subscribeToRoutePoints(service: LocationTrackingService) {
    service.routePoints.collectLatest { points ->
        vm.updateRoutePoints(points)
    }
}
