/*
 * Retrofit interface for reading routes: the preview list, one route's details, a route's modes,
 * and the checkpoints for a given route and mode, each wrapped in a BaseResponse.
 */
package ru.renretro.cai.trails.data.api.v2.services

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.renretro.cai.trails.data.api.v2.dto.BaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteModeDto
import ru.renretro.cai.trails.data.api.v2.dto.RoutePreviewDto

/**
 * A null zoneId makes Retrofit leave out the query parameter, so the unfiltered list is requested;
 * zoneId 7 gives api/v1/routes?zoneId=7.
 */
interface RouteServiceV2 {
    
    /**
     * Получение списка маршрутов, с необязательным фильтром по зоне
     */
    @GET("api/v1/routes")
    suspend fun getAllRoutes(
        @Query("zoneId") zoneId: Long? = null
    ): BaseResponse<List<RoutePreviewDto>>
    
    /**
     * Получение детальной информации о маршруте
     */
    @GET("api/v1/routes/{id}")
    suspend fun getRouteById(@Path("id") routeId: Long): BaseResponse<RouteDetailDto>
    
    /**
     * Получение режимов маршрута
     */
    @GET("api/v1/routes/{id}/modes")
    suspend fun getRouteModes(@Path("id") routeId: Long): BaseResponse<List<RouteModeDto>>

    /**
     * Both ids are required and fill separate placeholders; for example, routeId 3 and modeId 5
     * give api/v1/routes/3/modes/5/checkpoints.
     */
    @GET("api/v1/routes/{routeId}/modes/{modeId}/checkpoints")
    suspend fun getCheckpoints(
        @Path("routeId") routeId: Long,
        @Path("modeId") modeId: Long
    ): BaseResponse<List<RouteCheckpointDto>>
}
