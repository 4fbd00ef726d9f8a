/*
 * Declares the Retrofit suspend endpoints for login and registration, each posting its request
 * object as the body.
 */
package ru.zendafen.template.data.api.services

import retrofit2.http.Body
import retrofit2.http.POST
import ru.renretro.cai.trails.data.models.UserLoginRequest
import ru.zendafen.template.data.api.requests.RegistrationRequest
import ru.zendafen.template.data.api.responces.BaseResponse
import ru.zendafen.template.domain.models.User

interface AuthService {
    /**
     * This relative path is resolved against the base URL of the Retrofit instance that builds
     * this service.
     */
    @POST("auth/login")
    suspend fun login(@Body request: UserLoginRequest): BaseResponse<String>

    @POST("auth/register")
    suspend fun registration(@Body request: RegistrationRequest): BaseResponse<User>
}
