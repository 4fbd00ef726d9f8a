/*
 * Holds an admin profile: numeric id, name, phone and creation date as text.
 */
package ru.renretro.cai.trails.data.models

data class AdminProfileResponse(
    val id: Long,
    val name: String,
    val phone: String,
    val createdDate: String
)
