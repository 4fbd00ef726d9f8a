/*
 * IOException that carries the server's error code and HTTP status inside its message.
 */
package ru.renretro.cai.trails.data.api.v2.interceptors

import java.io.IOException

class ApiV2ErrorException(
    val httpCode: Int,
    val errorCode: String,
    message: String,
) : IOException("[$errorCode] $message (HTTP $httpCode)")
