/*
 * Bundles the registration start request with the confirmation code string.
 */
package ru.renretro.cai.trails.data.models

data class ConfirmRegistrationRequest(
    val user: RegisterStartRequest,
    val confirmCode: String
)
