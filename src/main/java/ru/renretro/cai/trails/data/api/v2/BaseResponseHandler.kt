package ru.renretro.cai.trails.data.api.v2

import ru.renretro.cai.trails.data.api.v2.dto.BaseResponse

/**
 * Утилиты для работы с v2 BaseResponse
 * 
 * Универсальный handler для обработки ответов API v2 и извлечения данных
 */

/**
 * Проверяет успешность ответа и извлекает данные
 * 
 * @param response BaseResponse от API v2
 * @return Result с данными или исключением
 */
@JvmName("handleBaseResponseOf")
fun <T> BaseResponse<T>.handleBaseResponse(): Result<T> = handleBaseResponse(this)

fun <T> handleBaseResponse(response: BaseResponse<T>): Result<T> {
    // A success flag with a null response still counts as failure, so callers never receive a null
    // value.
    return if (response.success && response.response != null) {
        Result.success(response.response)
    } else {
        // The message falls back from the error body to the top-level message, then to fixed text.
        val errorMessage = response.error?.message ?: response.message ?: "Unknown error"
        val errorCode = response.error?.code ?: "UNKNOWN_ERROR"
        Result.failure(
            ApiV2Exception(
                code = errorCode,
                message = errorMessage,
                errorInfo = response.error
            )
        )
    }
}
