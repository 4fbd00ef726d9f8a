/*
 * Holds a user phone and a list of role strings as read-only values.
 */
package ru.renretro.cai.trails.data.models

data class SetCompanyUserRequest(
    val userPhone: String,
    val roles: List<String>
)
