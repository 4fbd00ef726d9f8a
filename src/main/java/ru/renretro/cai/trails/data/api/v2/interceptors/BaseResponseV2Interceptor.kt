/*
 * OkHttp interceptor that turns 2xx responses whose JSON body reports success false into a thrown
 * ApiV2ErrorException, so callers get an IOException instead of a normal response. Non-2xx
 * responses and bodies that do not parse as a JSON object are returned unchanged. The body is only
 * peeked, so the response that is returned can still be read further down the chain.
 */
package ru.renretro.cai.trails.data.api.v2.interceptors

import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

@Singleton
class BaseResponseV2Interceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Error statuses are left for other layers to handle, and their bodies are not inspected.
        if (response.code !in 200..299) {
            return response
        }

        // peekBody copies at most 256 KiB. A longer body is cut off, the JSON parse then fails,
        // and the response passes through.
        val inspectionBody = response.peekBody(MAX_RESPONSE_INSPECTION_BYTES)
        val bodyString = inspectionBody.string()

        try {
            val json = JSONObject(bodyString)
            // A missing success field counts as success, so plain payloads are not treated as
            // errors.
            val success = json.optBoolean("success", true)
            if (!success) {
                val errorObj = json.optJSONObject("error")
                // For example, {"success":false} with no error object gives the code UNKNOWN_ERROR
                // and the message "Request failed".
                val errorCode = errorObj?.optString("code") ?: "UNKNOWN_ERROR"
                val errorMessage = errorObj?.optString("message")
                    ?: json.optString("message", "Request failed")
                throw ApiV2ErrorException(response.code, errorCode, errorMessage)
            }
        } catch (e: JSONException) {
            // Not JSON — pass through
        } catch (e: ApiV2ErrorException) {
            throw e
        }

        return response
    }

    companion object {
        private const val MAX_RESPONSE_INSPECTION_BYTES = 256L * 1024L
    }
}
