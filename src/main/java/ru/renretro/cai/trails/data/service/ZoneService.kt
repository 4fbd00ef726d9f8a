/*
 * Declares Retrofit CRUD calls for zones, the parent resource whose zoneId the route, segment and
 * control point services put in their paths.
 */
package ru.renretro.cai.trails.data.service

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import ru.renretro.cai.trails.data.models.ZoneResponse
import ru.renretro.cai.trails.data.responses.ApiResponse

interface ZoneService {
    @GET("zones")
    suspend fun getAllZones(): ApiResponse<List<ZoneResponse>>

    @GET("zones/{zoneId}")
    suspend fun getZoneById(@Path("zoneId") zoneId: Long): ApiResponse<ZoneResponse>

    /**
     * Create posts to the collection path zones, while update uses PUT on zones/{zoneId}, and both
     * send a ZoneResponse body.
     */
    @POST("zones")
    suspend fun createZone(@Body zone: ZoneResponse): ApiResponse<ZoneResponse>

    @PUT("zones/{zoneId}")
    suspend fun updateZone(@Path("zoneId") zoneId: Long, @Body zone: ZoneResponse): ApiResponse<ZoneResponse>

    @DELETE("zones/{zoneId}")
    suspend fun deleteZone(@Path("zoneId") zoneId: Long): ApiResponse<Unit>
}
