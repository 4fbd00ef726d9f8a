/*
 * Holds the same seven fields as User, with both verify codes nullable.
 */
package ru.renretro.cai.trails.data.models

data class UserProfileResponse(
    val id: Long,
    val name: String,
    val phone: String,
    val password: String,
    val verifyRegisterCode: String?,
    val verifyPasswordRecoverCode: String?,
    val createdDate: String
)
