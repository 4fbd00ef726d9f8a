/*
 * Adds a bearer token from AuthTokenHolder to outgoing OkHttp requests. Requests whose path
 * isPublicAuthEndpoint accepts are sent with any Authorization header removed.
 */
package ru.renretro.cai.trails.data.interceptors

import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response
import ru.renretro.cai.trails.domain.cache.AuthTokenHolder

@Singleton
class AuthInterceptor @Inject constructor(
    private val authTokenHolder: AuthTokenHolder,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath
        if (isPublicAuthEndpoint(path)) {
            // Removing the header means these paths never carry a token, even one already set on
            // the incoming request.
            return chain.proceed(
                request.newBuilder().removeHeader("Authorization").build(),
            )
        }
        val token = authTokenHolder.getToken()
        // A null or blank token sends the request unchanged, so it never carries an empty "Bearer
        // " header.
        val authenticated = if (!token.isNullOrBlank()) {
            request.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
        } else {
            request
        }
        return chain.proceed(authenticated)
    }
}
