/*
 * Refreshes the stored access token through a dedicated auth service and returns the outcome as a
 * TokenRefreshResult instead of throwing. Callers pass the access token they saw fail. A caller
 * that was waiting on the lock while another refresh finished can then skip the network call.
 * AuthTokenHolder is both where the refresh token is read and where new tokens are saved.
 * Definitive auth errors become Rejected, and every other failure becomes TransientFailure.
 */
package ru.renretro.cai.trails.domain.auth

import java.io.IOException
import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import retrofit2.HttpException

import ru.renretro.cai.trails.data.api.v2.ApiV2Exception
import ru.renretro.cai.trails.data.api.v2.dto.RefreshTokenRequest
import ru.renretro.cai.trails.data.api.v2.handleBaseResponse
import ru.renretro.cai.trails.data.api.v2.interceptors.ApiV2ErrorException
import ru.renretro.cai.trails.data.api.v2.services.AuthServiceV2
import ru.renretro.cai.trails.domain.cache.AuthTokenHolder

/**
 * Refreshes the access token, serializing concurrent refreshes with a mutex.
 */
@Singleton
class TokenRefreshManager @Inject constructor(
    private val authTokenHolder: AuthTokenHolder,
    @Named("authRefreshService") private val refreshAuthService: AuthServiceV2
) {
    private val mutex = Mutex()

    suspend fun refreshAccessToken(expectedAccessToken: String? = null): TokenRefreshResult {
        return mutex.withLock {
            val currentAccessToken = authTokenHolder.getToken()
            // If "A" was expected but the holder now has "B", another refresh already won and the
            // result is AlreadyRefreshed. A blank holder means the session was cleared, so the
            // result is SessionChanged. A null expected token always refreshes.
            if (expectedAccessToken != null && currentAccessToken != expectedAccessToken) {
                return if (currentAccessToken.isNullOrBlank()) {
                    TokenRefreshResult.SessionChanged
                } else {
                    TokenRefreshResult.AlreadyRefreshed
                }
            }

            val refreshToken = authTokenHolder.getRefreshToken() ?: return TokenRefreshResult.MissingRefreshToken

            return try {
                val refreshResponse = handleBaseResponse(refreshAuthService.refreshToken(RefreshTokenRequest(refreshToken))).getOrThrow()
                // A response without an access token leaves the stored tokens untouched.
                val accessToken = refreshResponse.resolvedAccessToken()
                    ?: return TokenRefreshResult.TransientFailure(
                        IllegalStateException("Refresh response does not contain an access token")
                    )

                // The server may omit a new refresh token, and then the old one is kept.
                authTokenHolder.saveTokens(
                    accessToken = accessToken,
                    refreshToken = refreshResponse.refreshToken ?: refreshToken,
                    expiresInSeconds = refreshResponse.expiresIn
                )
                TokenRefreshResult.Refreshed
            } catch (e: CancellationException) {
                throw e
            } catch (e: HttpException) {
                // Only 400, 401 and 403 count as rejection, so 500 or 429 come back as transient.
                if (e.code() in setOf(400, 401, 403)) TokenRefreshResult.Rejected(e) else TokenRefreshResult.TransientFailure(e)
            } catch (e: ApiV2ErrorException) {
                if (e.errorCode.isDefinitiveAuthError()) TokenRefreshResult.Rejected(e) else TokenRefreshResult.TransientFailure(e)
            } catch (e: ApiV2Exception) {
                if (e.code.isDefinitiveAuthError()) TokenRefreshResult.Rejected(e) else TokenRefreshResult.TransientFailure(e)
            } catch (e: IOException) {
                TokenRefreshResult.TransientFailure(e)
            } catch (e: Exception) {
                TokenRefreshResult.TransientFailure(e)
            }
        }
    }

    /**
     * Blocks the calling thread, including while it waits for the mutex.
     */
    fun refreshAccessTokenBlocking(expectedAccessToken: String?): TokenRefreshResult = runBlocking {
        refreshAccessToken(expectedAccessToken)
    }

    /**
     * The match ignores case. "refresh_token_expired" matches because it has a subject word and a
     * failure word. "TOKEN_MISSING" does not match.
     */
    private fun String.isDefinitiveAuthError(): Boolean {
        val normalized = uppercase()
        return normalized == "UNAUTHORIZED" ||
            normalized == "FORBIDDEN" ||
            (listOf("TOKEN", "SESSION", "GRANT", "CREDENTIAL").any { it in normalized } &&
                listOf("INVALID", "EXPIRED", "REVOKED", "REJECTED").any { it in normalized })
    }
}
