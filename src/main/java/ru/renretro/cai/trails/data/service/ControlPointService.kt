/*
 * Declares Retrofit CRUD calls for control points nested under a zone. Every path carries the
 * zoneId, and calls for a single point also carry the pointId. The same ControlPointResponse type
 * is sent as the body for create and update and is returned inside the ApiResponse envelope.
 */
package ru.renretro.cai.trails.data.service

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import ru.renretro.cai.trails.data.models.ControlPointResponse
import ru.renretro.cai.trails.data.responses.ApiResponse

interface ControlPointService {
    @GET("zones/{zoneId}/points")
    suspend fun getAllControlPointsByZoneId(@Path("zoneId") zoneId: Long): ApiResponse<List<ControlPointResponse>>

    @GET("zones/{zoneId}/points/{pointId}")
    suspend fun getControlPointById(@Path("zoneId") zoneId: Long, @Path("pointId") pointId: Long): ApiResponse<ControlPointResponse>

    @POST("zones/{zoneId}/points/create")
    suspend fun createControlPoint(@Path("zoneId") zoneId: Long, @Body point: ControlPointResponse): ApiResponse<ControlPointResponse>

    @PUT("zones/{zoneId}/points/{pointId}")
    suspend fun updateControlPoint(@Path("zoneId") zoneId: Long, @Path("pointId") pointId: Long, @Body point: ControlPointResponse): ApiResponse<ControlPointResponse>

    /**
     * The payload is Unit, so the caller gets no point data back, only the envelope.
     */
    @DELETE("zones/{zoneId}/points/{pointId}")
    suspend fun deleteControlPoint(@Path("zoneId") zoneId: Long, @Path("pointId") pointId: Long): ApiResponse<Unit>
}
