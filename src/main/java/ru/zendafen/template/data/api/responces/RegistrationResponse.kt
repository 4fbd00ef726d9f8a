/*
 * Registration reply with a token and an error string, each of which may be null.
 */
package ru.zendafen.template.data.api.responces

data class RegistrationResponse(
    val token: String?,
    val error: String?
)
