/*
 * Holds only a company name, the sole field of this request.
 */
package ru.renretro.cai.trails.data.models

data class CreateCompanyRequest(
    val name: String,
)
