/*
 * Passes 2xx responses through unchanged and turns every other status into a thrown
 * FApiErrorException, first trying to read an API error code from the body.
 */
package ru.zendafen.template.data.api.interceptors

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import ru.renretro.cai.trails.domain.sync.TelemetrySyncErrors

@Singleton
class BaseResponseInterceptor @Inject constructor(
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request().newBuilder().build()
        val resp = chain.proceed(request)
        val code = resp.code
        if (code in 200 until 300) return resp
        // Peeking copies up to 16384 bytes without consuming the body; any parse failure leaves
        // apiCode null, so the HTTP message is used.
        val apiCode = runCatching { TelemetrySyncErrors.parseApiErrorCode(resp.peekBody(16_384).string()) }.getOrNull()
        resp.close()
        throw FApiErrorException(code = resp.code, message = apiCode ?: resp.message, apiCode = apiCode)
    }
}
