/*
 * Reads routes through suspending Result calls: previews with an optional zone id, then one
 * route's detail, its modes and its checkpoints.
 */
package ru.renretro.cai.trails.domain.repos.v2

import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteModeDto
import ru.renretro.cai.trails.data.api.v2.dto.RoutePreviewDto

interface RouteRepositoryV2 {
    suspend fun getAllRoutes(zoneId: Long? = null): Result<List<RoutePreviewDto>>
    suspend fun getRouteById(routeId: Long): Result<RouteDetailDto>
    suspend fun getRouteModes(routeId: Long): Result<List<RouteModeDto>>
    /**
     * Checkpoints are asked for per route and mode together, so a caller needs a mode id, such as
     * one listed by getRouteModes.
     */
    suspend fun getCheckpoints(routeId: Long, modeId: Long): Result<List<RouteCheckpointDto>>
}
