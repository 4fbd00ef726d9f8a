/*
 * Retrofit interface for route history records: paged listing, lookup, create, update, delete,
 * batch sync of local entries, file export and import, and public share links. Each suspend method
 * maps to one HTTP request and yields a BaseResponse envelope. exportHistory returns a
 * HistoryExportFileDto and importFile takes that same type as its body. createShare and
 * revokeShare use POST and DELETE on the same share path.
 */
package ru.renretro.cai.trails.data.api.v2.services

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ru.renretro.cai.trails.data.api.v2.dto.BaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.BatchSyncHistoryRequest
import ru.renretro.cai.trails.data.api.v2.dto.BatchSyncHistoryResponse
import ru.renretro.cai.trails.data.api.v2.dto.CreateRouteHistoryRequest
import ru.renretro.cai.trails.data.api.v2.dto.HistoryExportFileDto
import ru.renretro.cai.trails.data.api.v2.dto.HistorySharePreviewDto
import ru.renretro.cai.trails.data.api.v2.dto.HistoryShareResponseDto
import ru.renretro.cai.trails.data.api.v2.dto.ImportShareRequest
import ru.renretro.cai.trails.data.api.v2.dto.RouteHistoryDetailResponseDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteHistoryDto
import ru.renretro.cai.trails.data.api.v2.dto.UpdateRouteHistoryRequest

/**
 * getHistory pages with limit and offset, which default to 50 and 0 when the caller omits them;
 * for the third page of 50, pass offset 100. getHistoryByRoute takes only a limit, defaulting to
 * 100, and has no offset.
 */
interface HistoryServiceV2 {
    
    /**
     * Получение истории маршрутов пользователя
     */
    @GET("api/v1/history")
    suspend fun getHistory(
        @Query("limit") limit: Int = 50,
        @Query("offset") offset: Int = 0
    ): BaseResponse<List<RouteHistoryDto>>
    
    /**
     * Получение истории маршрутов для конкретного маршрута
     */
    @GET("api/v1/history/route/{routeId}")
    suspend fun getHistoryByRoute(
        @Path("routeId") routeId: Long,
        @Query("limit") limit: Int = 100
    ): BaseResponse<List<RouteHistoryDto>>
    
    /**
     * Получение записи истории по ID
     */
    @GET("api/v1/history/{id}")
    suspend fun getHistoryById(@Path("id") historyId: Long): BaseResponse<RouteHistoryDto>

    /**
     * This differs from getHistoryById: the /detail suffix returns a RouteHistoryDetailResponseDto
     * instead of the plain RouteHistoryDto.
     */
    @GET("api/v1/history/{id}/detail")
    suspend fun getHistoryDetail(@Path("id") historyId: Long): BaseResponse<RouteHistoryDetailResponseDto>
    
    /**
     * Создание записи истории маршрута
     */
    @POST("api/v1/history")
    suspend fun createHistory(@Body request: CreateRouteHistoryRequest): BaseResponse<RouteHistoryDto>
    
    /**
     * Обновление записи истории маршрута
     */
    @PUT("api/v1/history/{id}")
    suspend fun updateHistory(
        @Path("id") historyId: Long,
        @Body request: UpdateRouteHistoryRequest
    ): BaseResponse<RouteHistoryDto>
    
    /**
     * Удаление записи истории маршрута
     */
    @DELETE("api/v1/history/{id}")
    suspend fun deleteHistory(@Path("id") historyId: Long): BaseResponse<Map<String, Any>>
    
    /**
     * Пакетная синхронизация локальной истории с сервером
     */
    @POST("api/v1/history/batch-sync")
    suspend fun batchSyncHistory(@Body request: BatchSyncHistoryRequest): BaseResponse<BatchSyncHistoryResponse>
    
    /**
     * Экспорт истории маршрута
     */
    @GET("api/v1/history/{id}/export")
    suspend fun exportHistory(@Path("id") historyId: Long): BaseResponse<HistoryExportFileDto>
    
    /**
     * Импорт истории маршрута из файла
     */
    @POST("api/v1/history/import-file")
    suspend fun importFile(@Body request: HistoryExportFileDto): BaseResponse<RouteHistoryDto>
    
    /**
     * Создание публичной ссылки для шаринга истории
     */
    @POST("api/v1/history/{id}/share")
    suspend fun createShare(@Path("id") historyId: Long): BaseResponse<HistoryShareResponseDto>
    
    /**
     * Отзыв публичной ссылки
     */
    @DELETE("api/v1/history/{id}/share")
    suspend fun revokeShare(@Path("id") historyId: Long): BaseResponse<Map<String, Any>>

    /**
     * This call is keyed by the share token string rather than a numeric history id, and it sits
     * under api/v1/share instead of api/v1/history.
     */
    @GET("api/v1/share/history/{token}")
    suspend fun getSharePreview(@Path("token") token: String): BaseResponse<HistorySharePreviewDto>

    /**
     * Unlike the share calls above, this one passes its input in the request body instead of a
     * path segment, and it answers with a RouteHistoryDto.
     */
    @POST("api/v1/history/import-share")
    suspend fun importShare(@Body request: ImportShareRequest): BaseResponse<RouteHistoryDto>
}
