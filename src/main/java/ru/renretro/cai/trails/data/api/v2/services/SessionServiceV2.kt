package ru.renretro.cai.trails.data.api.v2.services

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ru.renretro.cai.trails.data.api.v2.dto.BaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.FinishSessionResponseDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionDto
import ru.renretro.cai.trails.data.api.v2.dto.StartFreeSessionRequest
import ru.renretro.cai.trails.data.api.v2.dto.StartSessionRequest
import ru.renretro.cai.trails.data.api.v2.dto.UpdateCheckpointRequest

interface SessionServiceV2 {
    
    /**
     * Получение сессий пользователя, с необязательным фильтром по статусу
     */
    @GET("api/v1/sessions")
    suspend fun getAllSessions(
        @Query("status") status: String? = null
    ): BaseResponse<List<SessionDto>>
    
    /**
     * Получение активной сессии
     */
    @GET("api/v1/sessions/active")
    suspend fun getActiveSession(): BaseResponse<SessionDto>
    
    /**
     * Получение деталей сессии
     */
    @GET("api/v1/sessions/{id}")
    suspend fun getSessionById(@Path("id") sessionId: Long): BaseResponse<SessionDto>
    
    /**
     * Начало новой сессии прохождения маршрута
     *
     * @param request Параметры для запуска сессии
     * @return Данные созданной сессии
     */
    @POST("api/v1/sessions")
    suspend fun startSession(@Body request: StartSessionRequest): BaseResponse<SessionDto>

    /**
     * Начало свободной сессии
     */
    @POST("api/v1/sessions/free")
    suspend fun startFreeSession(
        @Body request: StartFreeSessionRequest = StartFreeSessionRequest()
    ): BaseResponse<SessionDto>
    
    /**
     * Обновление текущего пункта сессии
     *
     * @param sessionId ID сессии
     * @param request Данные обновления пункта
     */
    @PUT("api/v1/sessions/{id}/checkpoint")
    suspend fun updateCheckpoint(
        @Path("id") sessionId: Long,
        @Body request: UpdateCheckpointRequest
    ): BaseResponse<SessionDto>
    
    /**
     * Приостановка сессии
     */
    @POST("api/v1/sessions/{id}/pause")
    suspend fun pauseSession(@Path("id") sessionId: Long): BaseResponse<SessionDto>
    
    /**
     * Возобновление приостановленной сессии
     */
    @POST("api/v1/sessions/{id}/resume")
    suspend fun resumeSession(@Path("id") sessionId: Long): BaseResponse<SessionDto>
    
    /**
     * Завершение сессии
     */
    @POST("api/v1/sessions/{id}/finish")
    suspend fun finishSession(@Path("id") sessionId: Long): BaseResponse<FinishSessionResponseDto>

    /**
     * Явное завершение сессии как абандона
     */
    @POST("api/v1/sessions/{id}/abandon")
    suspend fun abandonSession(@Path("id") sessionId: Long): BaseResponse<SessionDto>
}
