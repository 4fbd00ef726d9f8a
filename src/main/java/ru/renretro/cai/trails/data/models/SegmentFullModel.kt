/*
 * Bundles a segment with the control points at both its ends.
 */
package ru.renretro.cai.trails.data.models

data class SegmentFullModel(
    val segment: SegmentResponse,
    val startPoint: ControlPointResponse,
    val endPoint: ControlPointResponse,
)
