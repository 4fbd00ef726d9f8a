/*
 * Declares Retrofit CRUD calls for segments nested under a zone. Every path carries the zoneId,
 * and calls for a single segment add the segmentId. SegmentResponse serves as the create and
 * update body and as the returned payload, wrapped in ApiResponse.
 */
package ru.renretro.cai.trails.data.service

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import ru.renretro.cai.trails.data.models.SegmentResponse
import ru.renretro.cai.trails.data.responses.ApiResponse

interface SegmentService {
    @GET("zones/{zoneId}/segments")
    suspend fun getAllSegmentsByZoneId(@Path("zoneId") zoneId: Long): ApiResponse<List<SegmentResponse>>

    @GET("zones/{zoneId}/segments/{segmentId}")
    suspend fun getSegmentById(@Path("zoneId") zoneId: Long, @Path("segmentId") segmentId: Long): ApiResponse<SegmentResponse>

    @POST("zones/{zoneId}/segments/create")
    suspend fun createSegment(@Path("zoneId") zoneId: Long, @Body segment: SegmentResponse): ApiResponse<SegmentResponse>

    @PUT("zones/{zoneId}/segments/{segmentId}")
    suspend fun updateSegment(@Path("zoneId") zoneId: Long, @Path("segmentId") segmentId: Long, @Body segment: SegmentResponse): ApiResponse<SegmentResponse>

    /**
     * Delete returns a Unit payload, so only the envelope comes back.
     */
    @DELETE("zones/{zoneId}/segments/{segmentId}")
    suspend fun deleteSegment(@Path("zoneId") zoneId: Long, @Path("segmentId") segmentId: Long): ApiResponse<Unit>
}
