/*
 * Moves the session location marker as location points arrive, and centers the map on each point
 * while following is on. Each point is checked against the session and monitoring state read at
 * that moment.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.flow.collectLatest
import ru.renretro.cai.trails.data.local.SessionLocationLog

internal suspend fun SessionFragment.observeMapLocation() {
    // mapLocationFlow is only exposed by the concrete view model
    (vm as SessionVm).mapLocationFlow.collectLatest { point ->
        val session = vm.sessionFlow.value
        val hasSession = session != null
        val monitoringStateValue = vm.monitoringStateFlow.value
        val shouldShow =
            point != null && (monitoringStateValue.locationEnabled || isFollowEnabled)
        SessionLocationLog.i(
            "mapLocationFlow point=${point?.latitude},${point?.longitude} hasSession=$hasSession " +
                "monitoring=${monitoringStateValue.locationEnabled} follow=$isFollowEnabled show=$shouldShow"
        )
        // With no session and no following, the point is ignored and the marker is left as it is.
        if (!hasSession && !isFollowEnabled) {
            return@collectLatest
        }
        if (shouldShow && point != null) {
            updateSessionLocationMarker(point)
            if (isFollowEnabled) {
                centerMapOnPoint(point)
            }
        } else if (!monitoringStateValue.locationEnabled && !isFollowEnabled) {
            removeSessionLocationMarker()
        }
    }
}
