/*
 * Sign-up payload of name, phone and password, with admin off and no avatar by default.
 */
package ru.zendafen.template.data.api.requests

data class RegistrationRequest(
    val name: String,
    val phone: String,
    val password: String,
    val isAdmin: Boolean = false,
    val AvatarId: String? = null
)
