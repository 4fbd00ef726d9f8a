/*
 * Has the same fields as User; only the two verify codes are nullable, the rest required.
 */
package ru.renretro.cai.trails.data.models

data class UpdateUserRequest(
    val id: Long,
    val name: String,
    val phone: String,
    val password: String,
    val verifyRegisterCode: String?,
    val verifyPasswordRecoverCode: String?,
    val createdDate: String
)
