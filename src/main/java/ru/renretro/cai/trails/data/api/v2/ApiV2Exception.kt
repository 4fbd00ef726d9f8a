package ru.renretro.cai.trails.data.api.v2

import ru.renretro.cai.trails.data.api.v2.dto.ErrorInfo

/**
 * Исключение для ошибок API v2
 */
class ApiV2Exception(
    val code: String,
    message: String,
    val errorInfo: ErrorInfo? = null
) : Exception(message) {
}
