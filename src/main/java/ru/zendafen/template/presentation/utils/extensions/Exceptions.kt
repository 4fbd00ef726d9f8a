/*
 * Classifies a throwable as a network failure when it is a refused connection, a socket timeout or
 * an unknown host.
 */
package ru.zendafen.template.presentation.utils.extensions

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun Throwable.isNetworkConnectionError() = this is ConnectException || this is SocketTimeoutException
        || this is UnknownHostException
