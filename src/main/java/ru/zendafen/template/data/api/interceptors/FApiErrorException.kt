/*
 * Carries the HTTP status and an optional parsed API error code as an IOException.
 */
package ru.zendafen.template.data.api.interceptors

import java.io.IOException

class FApiErrorException(
    val code: Int,
    message: String,
    val apiCode: String? = null,
) : IOException(message)
