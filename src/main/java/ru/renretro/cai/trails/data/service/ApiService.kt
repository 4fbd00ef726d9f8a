/*
 * Declares the Retrofit calls for an ordinary user: reading and updating their own profile,
 * registration and login, and the companies they belong to. The company calls cover editing a
 * company, assigning a user to it and listing its analysers. Every response is wrapped in
 * BaseApiResponse, and every method is a suspend function, so it must be called from a coroutine.
 * Each call after the company listing takes the companyId that identifies the company in the URL
 * path.
 */
package ru.renretro.cai.trails.data.service

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.renretro.cai.trails.data.models.BaseApiResponse
import ru.renretro.cai.trails.data.models.Company
import ru.renretro.cai.trails.data.models.CompanyDetailsResponse
import ru.renretro.cai.trails.data.models.CompanyWithRoles
import ru.renretro.cai.trails.data.models.ConfirmRegistrationRequest
import ru.renretro.cai.trails.data.models.CreateCompanyRequest
import ru.renretro.cai.trails.data.models.EditCompanyRequest
import ru.renretro.cai.trails.data.models.RegisterStartRequest
import ru.renretro.cai.trails.data.models.RegisterStartResponse
import ru.renretro.cai.trails.data.models.SetCompanyUserRequest
import ru.renretro.cai.trails.data.models.UpdateUserRequest
import ru.renretro.cai.trails.data.models.UserLoginRequest
import ru.renretro.cai.trails.data.models.UserResponse
import ru.renretro.cai.trails.domain.models.analysis.AnalyserInfo

interface ApiService {
    @GET("user/me")
    suspend fun getUserProfile(): BaseApiResponse<UserResponse>

    /**
     * The payload type is Any, so callers get no typed data back and can rely only on the
     * envelope.
     */
    @POST("user/me/update")
    suspend fun updateUserProfile(@Body request: UpdateUserRequest): BaseApiResponse<Any>

    @POST("user/register/start")
    suspend fun startUserRegistration(@Body request: RegisterStartRequest): BaseApiResponse<RegisterStartResponse>

    @POST("user/register/confirm")
    suspend fun confirmRegistration(@Body request: ConfirmRegistrationRequest): BaseApiResponse<String>

    /**
     * Takes and returns the same types as startUserRegistration, so the caller can resend with the
     * request it built to begin registration.
     */
    @POST("user/register/confirm/resend")
    suspend fun resendConfirmationCode(@Body request: RegisterStartRequest): BaseApiResponse<RegisterStartResponse>

    /**
     * The payload is a plain String rather than a structured login result.
     */
    @POST("auth/login")
    suspend fun userLogin(@Body request: UserLoginRequest): BaseApiResponse<String>

    @GET("companies/my")
    suspend fun getMyCompanies(): BaseApiResponse<List<CompanyWithRoles>>

    @GET("companies/{companyId}")
    suspend fun getCompanyDetails(
        @Path("companyId") companyId: Long
    ): BaseApiResponse<CompanyDetailsResponse>

    // Методы для управления компаниями
    @POST("companies/create")
    suspend fun createCompany(@Body request: CreateCompanyRequest): BaseApiResponse<Company>

    @POST("companies/{companyId}/edit")
    suspend fun editCompany(
        @Path("companyId") companyId: Long,
        @Body request: EditCompanyRequest
    ): BaseApiResponse<CompanyDetailsResponse>

    @POST("companies/{companyId}/setUser")
    suspend fun setCompanyUser(
        @Path("companyId") companyId: Long,
        @Body request: SetCompanyUserRequest
    ): BaseApiResponse<Any>

    @GET("companies/{companyId}/analysis/analysers")
    suspend fun getCompanyAnalysers(@Path("companyId") companyId: Long): BaseApiResponse<List<AnalyserInfo>>
}
