/*
 * Bundles the data needed to show a history track: presentation mode, map points, replay telemetry
 * and optional status text.
 */
package ru.renretro.cai.trails.domain.history

import ru.renretro.cai.trails.data.api.v2.dto.TelemetryPointPayload

data class HistoryTrackPlan(
    val presentation: HistoryTrackPresentation,
    val points: List<MapLatLon>,
    val replay: List<TelemetryPointPayload>,
    val statusText: String?
)
