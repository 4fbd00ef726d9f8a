/*
 * Retrofit interface with one call that posts a session's health readings and gets back a
 * HealthAnalysisResponse; the {id} placeholder is filled from sessionId, so id 4 targets
 * api/v1/sessions/4/health-data.
 */
package ru.renretro.cai.trails.data.api.v2.services

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

import ru.renretro.cai.trails.data.api.v2.dto.BaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.HealthAnalysisResponse
import ru.renretro.cai.trails.data.api.v2.dto.HealthDataRequest

interface HealthServiceV2 {
    
    /**
     * Отправка данных здоровья с устройства
     */
    @POST("api/v1/sessions/{id}/health-data")
    suspend fun submitHealthData(
        @Path("id") sessionId: Long,
        @Body request: HealthDataRequest
    ): BaseResponse<HealthAnalysisResponse>
}
