/*
 * Publishes incoming track points as the displayed track only during a free-walk session;
 * otherwise they are ignored and the route-parsed track stays.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import org.osmdroid.util.GeoPoint
import ru.renretro.cai.trails.data.api.v2.dto.isFreeWalk

class SessionVmTrackHandler(private val sessionVm: SessionVm) {
    suspend operator fun invoke(points: List<GeoPoint>) {
        if (sessionVm._sessionFlow.value?.isFreeWalk == true) {
            sessionVm._trackFlow.value = points
        }
    }
}
