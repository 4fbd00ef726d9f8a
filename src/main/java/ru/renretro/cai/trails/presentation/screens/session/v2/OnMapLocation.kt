/*
 * Turns each map location into marker updates and logs the session, monitoring and follow state
 * that it decides from.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.data.local.SessionLocationLog

internal suspend fun SessionFragment.onMapLocation(point: GeoPoint?) {
    val hasSession = vm.sessionFlow.value != null
    val monitoring = vm.monitoringStateFlow.value
    // A null point never shows a marker, even when monitoring or follow is on.
    val shouldShowMarker = point != null && (monitoring.locationEnabled || isFollowEnabled)
    SessionLocationLog.i(
        "mapLocationFlow point=${point?.latitude},${point?.longitude} hasSession=$hasSession " +
                "monitoring=${monitoring.locationEnabled} follow=$isFollowEnabled show=$shouldShowMarker"
    )
    // Without a session, location updates only matter while the map follows the user.
    if (!hasSession && !isFollowEnabled) return
    if (shouldShowMarker && point != null) {
        updateSessionLocationMarker(point)
        if (isFollowEnabled) {
            centerMapOnPoint(point)
        }
    } else if (!monitoring.locationEnabled && !isFollowEnabled) {
        // Removal needs both monitoring and follow to be off, so a null point with monitoring on
        // leaves the old marker in place.
        removeSessionLocationMarker()
    }
}
