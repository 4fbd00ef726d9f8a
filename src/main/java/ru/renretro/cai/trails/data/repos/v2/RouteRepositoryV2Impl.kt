/*
 * Exposes the v2 route endpoints as a repository: each method forwards its arguments to the
 * matching call on the injected RouteServiceV2, passes the response to handleBaseResponse and
 * returns that Result unchanged. Any Exception thrown by the service call or by handleBaseResponse
 * becomes Result.failure instead of escaping.
 */
package ru.renretro.cai.trails.data.repos.v2

import javax.inject.Inject
import javax.inject.Singleton

import ru.renretro.cai.trails.data.api.v2.handleBaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteModeDto
import ru.renretro.cai.trails.data.api.v2.dto.RoutePreviewDto
import ru.renretro.cai.trails.data.api.v2.services.RouteServiceV2
import ru.renretro.cai.trails.domain.repos.v2.RouteRepositoryV2

/**
 * One instance is shared through injection, and it holds no state beyond the service reference.
 */
@Singleton
class RouteRepositoryV2Impl
@Inject
constructor(
    private val routeServiceV2: RouteServiceV2
) : RouteRepositoryV2 {

    // A null zoneId is forwarded to the service as is; this method adds no filtering of its own.
    override suspend fun getAllRoutes(zoneId: Long?): Result<List<RoutePreviewDto>> {
        return try {
            val response = routeServiceV2.getAllRoutes(zoneId)
            response.handleBaseResponse()
        } catch (e: Exception) {
            // Callers only need to inspect the returned Result, never catch.
            Result.failure(e)
        }
    }

    override suspend fun getRouteById(routeId: Long): Result<RouteDetailDto> {
        return try {
            val response = routeServiceV2.getRouteById(routeId)
            response.handleBaseResponse()
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getRouteModes(routeId: Long): Result<List<RouteModeDto>> {
        return try {
            val response = routeServiceV2.getRouteModes(routeId)
            response.handleBaseResponse()
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // Checkpoints depend on both the route and its mode, so both ids go to the service in that
    // order.
    override suspend fun getCheckpoints(routeId: Long, modeId: Long): Result<List<RouteCheckpointDto>> {
        return try {
            val response = routeServiceV2.getCheckpoints(routeId, modeId)
            response.handleBaseResponse()
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
