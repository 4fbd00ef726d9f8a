/*
 * Fetches the current user's profile and company list from ApiService, unwrapping each response
 * payload, and creates companies.
 */
package ru.renretro.cai.trails.domain

import javax.inject.Inject
import ru.renretro.cai.trails.data.models.CompanyWithRoles
import ru.renretro.cai.trails.data.models.CreateCompanyRequest
import ru.renretro.cai.trails.data.models.UserResponse
import ru.renretro.cai.trails.data.service.ApiService

class ProfileRepoImpl @Inject constructor(
    private val apiService: ApiService,
) : ProfileRepo {

    override suspend fun getMe(): UserResponse =
        apiService.getUserProfile().response

    override suspend fun getMyCompanies(): List<CompanyWithRoles> =
        apiService.getMyCompanies().response

    /**
     * After creating, it fetches the list again and searches it by the new id, so the result is
     * that company's CompanyWithRoles entry. If no entry matches, error() throws
     * IllegalStateException with the shown message.
     */
    override suspend fun createCompany(companyName: String): CompanyWithRoles {
        val created = apiService.createCompany(CreateCompanyRequest(companyName)).response
        val myCompanies = getMyCompanies()
        return myCompanies.find { it.company.id == created.id }
            ?: error("Ошибка выбора компании.\nВовробуйте выбрать вручную")
    }
}
