/*
 * Map drawing flags and optional status text produced by renderFor.
 */
package ru.renretro.cai.trails.domain.history

data class HistoryMapRender(
    val drawPolyline: Boolean,
    val fitBounds: Boolean,
    val centerOnSinglePoint: Boolean,
    val showSingleMarker: Boolean,
    val statusText: String?,
)
