/*
 * Declares Retrofit calls for registration, login and the current user's account at users/me, each
 * returning an ApiResponse envelope.
 */
package ru.renretro.cai.trails.data.service

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import ru.renretro.cai.trails.data.models.UserResponse
import ru.renretro.cai.trails.data.responses.ApiResponse
import ru.zendafen.template.data.api.requests.RegistrationRequest
import ru.renretro.cai.trails.data.models.UserLoginRequest

// Retrofit interface для взаимодействия с REST API
interface UserService {

    @POST("auth/register")
    suspend fun registerUser(@Body user: RegistrationRequest): ApiResponse<UserResponse>

    /**
     * Uses the same auth/login path and request type as ApiService.userLogin, but reads the result
     * as ApiResponse instead of BaseApiResponse.
     */
    @POST("auth/login")
    suspend fun loginUser(@Body loginRequest: UserLoginRequest): ApiResponse<String>

    @GET("users/me")
    suspend fun getCurrentUser(): ApiResponse<UserResponse>

    @PUT("users/me")
    suspend fun updateCurrentUser(@Body user: UserResponse): ApiResponse<UserResponse>

    @DELETE("users/me")
    suspend fun deleteCurrentUser(): ApiResponse<Unit>
}
