package ru.renretro.cai.trails.data.interceptors

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import ru.renretro.cai.trails.domain.cache.AuthTokenHolder

/**
 * Sends the stored access token with the admin endpoints; without a token the request goes as it is.
 */
class AdminAuthInterceptor @Inject constructor(
    private val tokenHolder: AuthTokenHolder,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenHolder.getToken()
        val request = if (token.isNullOrBlank()) {
            chain.request()
        } else {
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        }
        return chain.proceed(request)
    }
}
