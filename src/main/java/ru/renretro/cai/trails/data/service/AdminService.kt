/*
 * Declares the Retrofit endpoints under the admin/ path: the signed-in admin's profile, reading
 * users and their route history, switching a user's admin flag, and admin login, creation and
 * update. Each method is a suspend call that Retrofit implements, so it must be called from a
 * coroutine. User and history calls return the ApiResponse envelope. Profile, login and admin
 * management return BaseApiResponse, so callers unwrap the two groups differently.
 */
package ru.renretro.cai.trails.data.service

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import ru.renretro.cai.trails.data.models.AdminLoginRequest
import ru.renretro.cai.trails.data.models.AdminProfileResponse
import ru.renretro.cai.trails.data.models.BaseApiResponse
import ru.renretro.cai.trails.data.models.CreateAdminRequest
import ru.renretro.cai.trails.data.models.LoginResponse
import ru.renretro.cai.trails.data.models.UpdateAdminRequest
import ru.renretro.cai.trails.data.models.UserResponse
import ru.renretro.cai.trails.data.responses.ApiResponse
import ru.renretro.cai.trails.domain.models.UserRouteHistory

interface AdminService {

    // Админские методы уровня пользователей

    @GET("admin/me")
    suspend fun getAdminProfile() : BaseApiResponse<AdminProfileResponse>

    @GET("admin/users")
    suspend fun getAllUsers(): ApiResponse<List<UserResponse>>

    @GET("admin/users/{userId}")
    suspend fun getUserById(@Path("userId") userId: Long): ApiResponse<UserResponse>

    /**
     * Sends a PUT with no request body, so only the userId in the path picks the target, and the
     * updated user comes back.
     */
    @PUT("admin/users/{userId}/toggle-admin")
    suspend fun toggleAdminStatus(@Path("userId") userId: Long): ApiResponse<UserResponse>

    //История пользователей
    @GET("admin/users/{userId}/history")
    suspend fun getUserHistory(@Path("userId") userId: Long): ApiResponse<List<UserRouteHistory>>

    /**
     * Both ids go into the path, so the historyId is looked up under that userId.
     */
    @GET("admin/users/{userId}/history/{historyId}")
    suspend fun getHistoryEntry(
        @Path("userId") userId: Long,
        @Path("historyId") historyId: Long
    ): ApiResponse<UserRouteHistory>

    // Административные управления
    @POST("admin/login")
    suspend fun adminLogin(@Body request: AdminLoginRequest): BaseApiResponse<LoginResponse>

    @POST("admin/create")
    suspend fun createAdmin(@Body request: CreateAdminRequest): BaseApiResponse<String>

    @POST("admin/update")
    suspend fun updateAdmin(@Body request: UpdateAdminRequest): BaseApiResponse<String>
}
