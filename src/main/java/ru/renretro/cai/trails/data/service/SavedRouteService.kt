/*
 * Declares Retrofit calls that store, list, delete and sync the current user's saved routes under
 * users/me/routes.
 */
package ru.renretro.cai.trails.data.service

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.renretro.cai.trails.data.responses.ApiResponse
import ru.renretro.cai.trails.domain.models.SavedRoute

interface SavedRouteService {

    @POST("users/me/routes/save")
    suspend fun saveRoute(@Body route: SavedRoute): ApiResponse<SavedRoute>

    @GET("users/me/routes")
    suspend fun getAllRoutes(): ApiResponse<List<SavedRoute>>

    /**
     * after is sent in the query string exactly as given, so the caller must format the value the
     * way the server expects.
     */
    @GET("users/me/routes/updated")
    suspend fun getRoutesUpdatedAfter(@Query("after") after: String): ApiResponse<List<SavedRoute>>

    @DELETE("users/me/routes/{routeId}")
    suspend fun deleteRoute(@Path("routeId") routeId: Long): ApiResponse<Map<String, Boolean>>

    /**
     * Sends the whole local list in one POST and gets a list of SavedRoute back.
     */
    @POST("users/me/routes/sync")
    suspend fun syncRoutes(@Body localRoutes: List<SavedRoute>): ApiResponse<List<SavedRoute>>
}
