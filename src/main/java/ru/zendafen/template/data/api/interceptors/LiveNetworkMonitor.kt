/*
 * Answers isConnected by asking ConnectivityManager at each call, keeping no state and registering
 * no callback. It returns false when the service, the active network or that network's
 * capabilities are missing; otherwise it returns whether the active network reports the internet
 * capability.
 */
package ru.zendafen.template.data.api.interceptors

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Reads the system's active network at each call: connected means it has internet capability.
 */
class LiveNetworkMonitor @Inject constructor(
    @ApplicationContext private val context: Context,
) : NetworkMonitor {

    override fun isConnected(): Boolean {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
