package ru.renretro.cai.trails.domain.cache

/**
 * Access + refresh tokens with optional access expiry (epoch millis).
 */
interface AuthTokenHolder {
    fun getToken(): String?
    fun getRefreshToken(): String?
    /** Access token absolute expiry in epoch millis, or 0 if unknown. */
    val accessExpiresAtEpochMs: Long

    /**
     * Passing null for both clears any stored refresh token, and the expiry is stored as unknown
     * (0).
     */
    fun saveToken(newToken: String) {
        saveTokens(newToken, refreshToken = null, expiresInSeconds = null)
    }

    /**
     * expiresInSeconds is relative to the time of the call.
     */
    fun saveTokens(
        accessToken: String,
        refreshToken: String?,
        expiresInSeconds: Long?,
    )

    fun clearToken()

    /**
     * True when an access token is present and not known to be expired (within [leewayMs]).
     * If expiry is unknown ([accessExpiresAtEpochMs] == 0), legacy token-only sessions are accepted.
     */
    fun hasValidAccessToken(leewayMs: Long = 60_000L): Boolean
}
