/*
 * Holds an id plus name, phone and password strings as read-only values.
 */
package ru.renretro.cai.trails.data.models

data class UpdateAdminRequest(
    val id: Long,
    val name: String,
    val phone: String,
    val password: String
)
