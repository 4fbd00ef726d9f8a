/*
 * Declares Retrofit calls that save, fetch and delete the current user's route history entries
 * under users/me, so no user id is passed in the path.
 */
package ru.renretro.cai.trails.data.service

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.renretro.cai.trails.data.responses.ApiResponse
import ru.renretro.cai.trails.domain.models.UserRouteHistory

interface RouteHistoryService {

    @POST("users/me/history/save")
    suspend fun saveHistoryEntry(@Body entry: UserRouteHistory): ApiResponse<UserRouteHistory>

    @GET("users/me/history/json")
    suspend fun getHistoryFromServer(): ApiResponse<List<UserRouteHistory>>

    /**
     * Deletion answers with a map of String keys to Boolean flags.
     */
    @DELETE("users/me/history/{historyId}")
    suspend fun deleteHistoryEntry(@Path("historyId") historyId: Long): ApiResponse<Map<String, Boolean>>
}
