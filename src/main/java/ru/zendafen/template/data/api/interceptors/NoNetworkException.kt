/*
 * Marks a request refused for lack of network, so intercept may throw it.
 */
package ru.zendafen.template.data.api.interceptors

import java.io.IOException

class NoNetworkException(message: String) : IOException(message)
