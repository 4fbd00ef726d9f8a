/*
 * Rejects each outgoing OkHttp request before it is sent when the injected NetworkMonitor reports
 * no connection, and otherwise forwards it unchanged.
 */
package ru.zendafen.template.data.api.interceptors

import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class NetworkMonitorInterceptor @Inject constructor(
    private val liveNetworkMonitor: NetworkMonitor
) : Interceptor {

    @Throws(NoNetworkException::class, IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // This check runs on every request, so losing the connection mid-session fails the next
        // call.
        if (!liveNetworkMonitor.isConnected()) {
            throw NoNetworkException("Network Error")

        }

        return chain.proceed(request)
    }
}
