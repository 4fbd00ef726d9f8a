package ru.renretro.cai.trails.data.models

/**
 * A route with its segments in order.
 */
data class RouteDetailsResponse(
    val route: RouteResponse,
    val segments: List<SegmentResponse>,
)
