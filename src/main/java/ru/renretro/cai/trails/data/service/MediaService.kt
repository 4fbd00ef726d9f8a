/*
 * Declares Retrofit calls for media: a paged listing, lookup by a uuid string and a multipart
 * upload, each returning ServMedia inside an ApiResponse.
 */
package ru.renretro.cai.trails.data.service

import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import ru.renretro.cai.trails.data.models.ServMedia
import ru.renretro.cai.trails.data.responses.ApiResponse

interface MediaService {

    /**
     * page and pageSize go into the query string unchanged, so the caller chooses both.
     */
    @GET("media")
    suspend fun getAllMedia(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<List<ServMedia>>

    @GET("media/{uuid}")
    suspend fun getMediaByUuid(
        @Path("uuid") uuid: String
    ): ApiResponse<ServMedia>

    @Multipart
    @POST("media")
    suspend fun uploadMedia(
        @Part file: MultipartBody.Part
    ): ApiResponse<ServMedia>
}
