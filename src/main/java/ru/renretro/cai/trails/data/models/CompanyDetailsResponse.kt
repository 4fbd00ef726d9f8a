/*
 * Wraps exactly one Company under a single field named data.
 */
package ru.renretro.cai.trails.data.models

data class CompanyDetailsResponse(
    val data: Company
)
