/*
 * Decides whether a throwable is a network connection failure: a refused connection, a socket
 * timeout or an unresolved host. Subclasses of these also match.
 */
package ru.zendafen.template.presentation.utils.extensions

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun Throwable.isNetworkConnectionError(): Boolean = when(this) {
    is ConnectException -> true
    is SocketTimeoutException -> true
    is UnknownHostException -> true
    else -> false
}
