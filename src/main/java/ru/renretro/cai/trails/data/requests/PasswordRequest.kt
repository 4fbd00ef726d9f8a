/*
 * Request data that holds only a password string.
 */
package ru.renretro.cai.trails.data.requests

data class PasswordRequest(
    val password: String,
)
