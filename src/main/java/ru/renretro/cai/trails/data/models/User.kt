/*
 * A user value where only the two verify code fields accept null and createdDate is a plain
 * String.
 */
package ru.renretro.cai.trails.data.models

data class User(
    val id: Long,
    val name: String,
    val phone: String,
    val password: String,
    val verifyRegisterCode: String?,
    val verifyPasswordRecoverCode: String?,
    val createdDate: String
)
