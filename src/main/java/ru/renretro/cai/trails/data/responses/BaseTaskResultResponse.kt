/*
 * Holds a task status with an optional error text and an optional typed result, and both accessors
 * fall back to one default message.
 */
package ru.renretro.cai.trails.data.responses

import ru.renretro.cai.trails.domain.errors.ApiHandlerError
import ru.renretro.cai.trails.domain.models.TaskStatus

data class BaseTaskResultResponse<R>(
    val status: TaskStatus,
    val error: String?,
    val result: R?,
) {
    /**
     * Throws ApiHandlerError with the error text whenever result is null, and status is not
     * consulted.
     */
    val resultOrStatusError: R
        get() = result ?: throw ApiHandlerError(error ?: "Неизвестная ошибка")

    val readableError: String
        get() = error ?: "Неизвестная ошибка"
}
