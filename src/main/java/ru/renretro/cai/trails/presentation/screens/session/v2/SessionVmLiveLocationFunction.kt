/*
 * Passes a location point through only while the monitoring state has location enabled; with
 * location off, it yields null instead.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import org.osmdroid.util.GeoPoint
import ru.renretro.cai.trails.domain.session.SessionMonitoringState

class SessionVmLiveLocationFunction {
    suspend operator fun invoke(state: SessionMonitoringState, point: GeoPoint): GeoPoint? =
        if (state.locationEnabled) point else null
}
