/*
 * Declares suspending calls that list the user's companies with roles, fetch the current user and
 * create a company by name.
 */
package ru.renretro.cai.trails.domain

import ru.renretro.cai.trails.data.models.CompanyWithRoles
import ru.renretro.cai.trails.data.models.UserResponse

interface  ProfileRepo {
    suspend fun getMyCompanies(): List<CompanyWithRoles>

    suspend fun getMe(): UserResponse

    suspend fun createCompany(companyName: String): CompanyWithRoles
}
