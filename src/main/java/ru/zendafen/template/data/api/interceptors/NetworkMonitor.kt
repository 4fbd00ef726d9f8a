/*
 * Reports whether a network connection is currently available.
 */
package ru.zendafen.template.data.api.interceptors

interface NetworkMonitor {
    fun isConnected(): Boolean
}
