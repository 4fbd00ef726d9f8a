/*
 * Gson-mapped token refresh response in which every field is optional.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
    @SerializedName("token") val token: String? = null,
    @SerializedName("accessToken") val accessToken: String? = null,
    @SerializedName("refreshToken") val refreshToken: String? = null,
    @SerializedName("expiresIn") val expiresIn: Long? = null,
) {
    /**
     * Prefers accessToken and falls back to token, treating blank values as absent. For example,
     * an accessToken of " " with a token of "x" yields "x".
     */
    fun resolvedAccessToken(): String? = accessToken?.takeIf { it.isNotBlank() } ?: token?.takeIf { it.isNotBlank() }
}
