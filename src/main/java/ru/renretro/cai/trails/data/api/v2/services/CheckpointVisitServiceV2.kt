/*
 * Retrofit interface for recording and listing checkpoint visits, with both calls scoped to a
 * session by putting sessionId into the URL path.
 */
package ru.renretro.cai.trails.data.api.v2.services

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import ru.renretro.cai.trails.data.api.v2.dto.BaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.CheckpointVisitDto
import ru.renretro.cai.trails.data.api.v2.dto.VisitCheckpointRequest

interface CheckpointVisitServiceV2 {
    
    /**
     * The visit is sent in the body and one CheckpointVisitDto comes back; for example, sessionId
     * 12 posts to api/v1/sessions/12/checkpoints/visit.
     */
    @POST("api/v1/sessions/{sessionId}/checkpoints/visit")
    suspend fun visitCheckpoint(
        @Path("sessionId") sessionId: Long,
        @Body request: VisitCheckpointRequest
    ): BaseResponse<CheckpointVisitDto>
    
    @GET("api/v1/sessions/{sessionId}/checkpoints/visits")
    suspend fun getCheckpointVisits(
        @Path("sessionId") sessionId: Long
    ): BaseResponse<List<CheckpointVisitDto>>
}
