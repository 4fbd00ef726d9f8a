/*
 * Declares the view-model contract for a location-tracking test screen: it exposes read-only state
 * flows for the current position, saved routes, permission state, tracking status and recorded
 * points, plus commands to start or stop tracking and to save, load or delete routes.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.domain.models.SavedRoute
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface ILocationTestVm : IBaseMvvmViewModel {

    val genHolder: GeneralCiceroneHolder
    /**
     * Nullable, so collectors must handle a state with no known point.
     */
    val locationFlow: StateFlow<GeoPoint?>
    val savedRoutesFlow: StateFlow<List<SavedRoute>>
    val permissionStateFlow: StateFlow<PermissionState>
    val isTrackingFlow: StateFlow<Boolean>
    val routePointsFlow: StateFlow<List<GeoPoint>>

    fun startTracking()
    fun stopTracking()
    fun saveRoute(name: String)
    /**
     * Unlike saveRoute, reports its outcome as a SaveRouteResult flow.
     */
    fun routeSaveFlow(name: String): Flow<SaveRouteResult>
    fun startTrackingFlow(): Flow<StartTrackingResult>
    /**
     * Shares StartTrackingResult with startTrackingFlow, so callers handle both outcomes the same
     * way.
     */
    fun startWalkFileLoggingFlow(): Flow<StartTrackingResult>
    fun loadSavedRoutes()
    fun loadRoute(route: SavedRoute)
    fun deleteRoute(routeId: Long)
    fun onPermissionGranted()
    fun onPermissionDenied(canRequest: Boolean)
    fun clearRoute()
    fun updateRoutePoints(points: List<GeoPoint>)
    fun updateTrackingState(isTracking: Boolean)
    fun onLocationUpdate(location: GeoPoint)
}
