/*
 * Display state for route readiness: route and mode names, mode type, map and sensor flags,
 * optional sensor name.
 */
package ru.renretro.cai.trails.presentation.screens.routes.readiness

import ru.renretro.cai.trails.data.api.v2.dto.RouteModeType

data class RouteReadinessUi(
    val routeName: String,
    val modeName: String,
    val modeType: RouteModeType,
    val mapReady: Boolean,
    val sensorConnected: Boolean,
    val sensorName: String?,
)
