/*
 * Retrofit interface that uploads batched telemetry for a session and reads back the recorded
 * track of a history entry.
 */
package ru.renretro.cai.trails.data.api.v2.services

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import ru.renretro.cai.trails.data.api.v2.dto.BaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.HistoryTrackResponse
import ru.renretro.cai.trails.data.api.v2.dto.TelemetryBatchRequest

interface SessionTelemetryServiceV2 {

    /**
     * The BaseResponse<Unit> return type means the envelope has no payload.
     */
    @POST("api/v1/sessions/{id}/telemetry/batch")
    suspend fun submitTelemetryBatch(
        @Path("id") sessionId: Long,
        @Body request: TelemetryBatchRequest
    ): BaseResponse<Unit>

    /**
     * The track is keyed by history id, not session id, and the path is under api/v1/history even
     * though the upload above goes under sessions.
     */
    @GET("api/v1/history/{historyId}/track")
    suspend fun getHistoryTrack(
        @Path("historyId") historyId: Long
    ): BaseResponse<HistoryTrackResponse>
}
