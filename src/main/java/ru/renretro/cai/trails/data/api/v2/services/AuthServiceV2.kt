/*
 * Declares the authentication endpoints as a Retrofit interface whose suspend methods each issue
 * one HTTP call and decode the reply into a BaseResponse envelope. Registration and login both
 * yield an AuthResponse, and refreshToken trades a RefreshTokenRequest for a RefreshTokenResponse.
 * Password reset takes two calls: forgotPassword sends the request, then resetPassword confirms
 * it.
 */
package ru.renretro.cai.trails.data.api.v2.services

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

import ru.renretro.cai.trails.data.api.v2.dto.AuthResponse
import ru.renretro.cai.trails.data.api.v2.dto.BaseResponse
import ru.renretro.cai.trails.data.api.v2.dto.LoginRequest
import ru.renretro.cai.trails.data.api.v2.dto.PasswordResetConfirmRequest
import ru.renretro.cai.trails.data.api.v2.dto.PasswordResetRequest
import ru.renretro.cai.trails.data.api.v2.dto.RefreshTokenRequest
import ru.renretro.cai.trails.data.api.v2.dto.RefreshTokenResponse
import ru.renretro.cai.trails.data.api.v2.dto.RegisterRequest
import ru.renretro.cai.trails.data.api.v2.dto.UpdateProfileRequest
import ru.renretro.cai.trails.data.api.v2.dto.UserDto

interface AuthServiceV2 {
    
    @POST("api/v1/auth/register")
    suspend fun register(@Body request: RegisterRequest): BaseResponse<AuthResponse>
    
    @POST("api/v1/auth/login")
    suspend fun login(@Body request: LoginRequest): BaseResponse<AuthResponse>
    
    @POST("api/v1/auth/refresh")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): BaseResponse<RefreshTokenResponse>
    
    /**
     * No token or header parameter is declared, so this request carries only what the configured
     * HTTP client adds. The same path also accepts the PUT below, which returns the updated
     * UserDto.
     */
    @GET("api/v1/auth/me")
    suspend fun getCurrentUser(): BaseResponse<UserDto>

    @PUT("api/v1/auth/me")
    suspend fun updateProfile(@Body request: UpdateProfileRequest): BaseResponse<UserDto>

    @POST("api/v1/auth/forgot-password")
    suspend fun forgotPassword(@Body request: PasswordResetRequest): BaseResponse<Map<String, String>>

    @POST("api/v1/auth/reset-password")
    suspend fun resetPassword(@Body request: PasswordResetConfirmRequest): BaseResponse<Map<String, String>>
}
