/*
 * Handles OkHttp authentication challenges by retrying the failed request with a newer bearer
 * token, or by returning null to give up. It first reuses a token that another call already
 * stored. Otherwise it asks the refresh manager to refresh the request's own token and maps each
 * result to retry, stop or invalidate.
 */
package ru.renretro.cai.trails.data.interceptors

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import ru.renretro.cai.trails.domain.auth.AuthSessionEvents
import ru.renretro.cai.trails.domain.auth.TokenRefreshManager
import ru.renretro.cai.trails.domain.auth.TokenRefreshResult
import ru.renretro.cai.trails.domain.auth.TokenRefreshUnavailableException
import ru.renretro.cai.trails.domain.cache.AuthTokenHolder

@Singleton
class TokenRefreshAuthenticator @Inject constructor(
    private val tokenRefreshManager: TokenRefreshManager,
    private val authTokenHolder: AuthTokenHolder,
    private val authSessionEvents: AuthSessionEvents,
) : Authenticator {

    @Throws(TokenRefreshUnavailableException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        val requestPath = response.request.url.encodedPath
        if (requestPath.isPublicAuthEndpoint()) return null

        val requestToken = response.request.bearerToken() ?: return null

        // A count of 2 or more means a retried request failed again, so it stops here rather than
        // loop.
        if (response.responseCount() >= 2) {
            invalidateIfCurrent(requestToken)
            return null
        }

        val currentToken = authTokenHolder.getToken()
        // Another call already stored a different token, so the request is retried with it without
        // refreshing again.
        if (!currentToken.isNullOrBlank() && currentToken != requestToken) {
            return response.request.withBearerToken(currentToken)
        }

        // Transient failures are thrown rather than turned into null, so they never invalidate the
        // session.
        return when (val result = tokenRefreshManager.refreshAccessTokenBlocking(requestToken)) {
            TokenRefreshResult.Refreshed,
            TokenRefreshResult.AlreadyRefreshed,
            -> authTokenHolder.getToken()?.let { response.request.withBearerToken(it) }

            TokenRefreshResult.SessionChanged -> null
            is TokenRefreshResult.Rejected,
            TokenRefreshResult.MissingRefreshToken,
            -> {
                invalidateIfCurrent(requestToken)
                null
            }

            is TokenRefreshResult.TransientFailure -> throw TokenRefreshUnavailableException(result.cause)
        }
    }

    /**
     * Invalidates only while the failed token is still the stored one, so a late failure cannot
     * end a newer session.
     */
    private fun invalidateIfCurrent(requestToken: String) {
        if (authTokenHolder.getToken() == requestToken) {
            authSessionEvents.invalidate(requestToken)
        }
    }

    private fun Request.withBearerToken(token: String): Request =
        newBuilder()
            .header("Authorization", "Bearer $token")
            .build()

    private fun Request.bearerToken(): String? {
        val header = header("Authorization") ?: return null
        if (!header.startsWith("Bearer ", ignoreCase = true)) return null

        // "Bearer abc" yields "abc", while a header of only "Bearer " yields null.
        return header.substringAfter(' ')
            .trim()
            .takeIf { it.isNotEmpty() }
    }

    /**
     * A first challenge gives 1, and one that follows a single retry gives 2.
     */
    private fun Response.responseCount(): Int {
        var count = 1
        var prior = priorResponse
        while (prior != null) {
            count += 1
            prior = prior.priorResponse
        }
        return count
    }
}
