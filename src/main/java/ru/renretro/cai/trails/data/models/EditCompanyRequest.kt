/*
 * Holds one name field, shaped the same as CreateCompanyRequest.
 */
package ru.renretro.cai.trails.data.models

data class EditCompanyRequest(
    val name: String,
)
