/*
 * Declares Retrofit calls for routes within a zone: listing, detailed lookup, create, update,
 * delete and assigning segments. Create and update send a RouteResponse body. The single lookup
 * returns the larger RouteDetailsResponse instead.
 */
package ru.renretro.cai.trails.data.service

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import ru.renretro.cai.trails.data.models.RouteDetailsResponse
import ru.renretro.cai.trails.data.models.RouteResponse
import ru.renretro.cai.trails.data.responses.ApiResponse

interface RouteService {
    @GET("zones/{zoneId}/routes")
    suspend fun getAllRoutesByZoneId(@Path("zoneId") zoneId: Long): ApiResponse<List<RouteResponse>>

    @GET("zones/{zoneId}/routes/{routeId}/details")
    suspend fun getRouteById(@Path("zoneId") zoneId: Long, @Path("routeId") routeId: Long): ApiResponse<RouteDetailsResponse>

    @POST("zones/{zoneId}/routes/create")
    suspend fun createRoute(@Path("zoneId") zoneId: Long, @Body route: RouteResponse): ApiResponse<RouteResponse>

    @PUT("zones/{zoneId}/routes/{routeId}")
    suspend fun updateRoute(@Path("zoneId") zoneId: Long, @Path("routeId") routeId: Long, @Body route: RouteResponse): ApiResponse<RouteResponse>

    /**
     * Unlike the other calls, the delete path has no zone, so only the routeId is needed.
     */
    @DELETE("routes/{routeId}")
    suspend fun deleteRoute(@Path("routeId") routeId: Long): ApiResponse<Unit>

    /**
     * The body is a bare JSON array of segment ids, sent in the order of the list.
     */
    @POST("zones/{zoneId}/routes/{routeId}/setSegments")
    suspend fun setRouteSegments(
        @Path("zoneId") zoneId: Long,
        @Path("routeId") routeId: Long,
        @Body segmentIds: List<Long>
    ): ApiResponse<Unit>
}
