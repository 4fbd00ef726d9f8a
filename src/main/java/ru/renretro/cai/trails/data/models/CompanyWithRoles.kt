/*
 * Pairs a Company with a User and a list of role names as plain strings.
 */
package ru.renretro.cai.trails.data.models

data class CompanyWithRoles(
    val company: Company,
    val user: User,
    val roles: List<String>
)
