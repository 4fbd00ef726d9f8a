package ru.renretro.cai.trails.presentation.screens.session.v2

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.domain.session.SessionMonitoringState

/**
 * Gates the live location: returns the incoming point only while the monitoring state has location
 * enabled, and null otherwise.
 */
internal class LiveLocationTransform {
    suspend operator fun invoke(state: SessionMonitoringState, point: GeoPoint): GeoPoint? {
        return if (state.locationEnabled) point else null
    }
}
