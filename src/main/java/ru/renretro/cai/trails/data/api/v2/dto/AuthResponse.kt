/*
 * Gson-mapped authentication response holding token fields, expiry and the user.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

/**
 * Ответ аутентификации
 */
data class AuthResponse(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("accessToken")
    val accessToken: String? = null,
    @SerializedName("refreshToken")
    val refreshToken: String? = null,
    @SerializedName("expiresIn")
    val expiresIn: Long? = null,
    @SerializedName("user")
    val user: UserDto
) {
    /**
     * Prefers accessToken, else token, skipping null or blank values: accessToken "" with token
     * "abc" gives "abc"; both blank gives null.
     */
    fun resolvedAccessToken(): String? = accessToken?.takeIf { it.isNotBlank() } ?: token?.takeIf { it.isNotBlank() }
}
