/*
 * Refreshes an expired access token before a request is sent, and blocks the calling thread until
 * the refresh manager returns. The request is passed on unchanged, whatever the refresh outcome.
 */
package ru.renretro.cai.trails.data.interceptors

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.Response

import ru.renretro.cai.trails.domain.auth.TokenRefreshManager
import ru.renretro.cai.trails.domain.cache.AuthTokenHolder

@Singleton
class TokenProactiveRefreshInterceptor @Inject constructor(
    private val authTokenHolder: AuthTokenHolder,
    private val tokenRefreshManager: TokenRefreshManager,
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestPath = chain.request().url.encodedPath
        val token = authTokenHolder.getToken()

        // Public auth endpoints and calls with no stored token skip refreshing, and the refresh
        // result is not checked.
        if (!requestPath.isPublicAuthEndpoint() && token != null && !authTokenHolder.hasValidAccessToken()) {
            tokenRefreshManager.refreshAccessTokenBlocking(token)
        }

        return chain.proceed(chain.request())
    }
}
