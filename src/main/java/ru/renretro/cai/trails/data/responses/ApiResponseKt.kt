/*
 * Turns an ApiResponse envelope into a Kotlin Result, and the extension form only delegates to the
 * top-level function.
 */
@file:JvmName("ApiResponseKt")

package ru.renretro.cai.trails.data.responses

@JvmName("handleResponseOf")
fun <T> ApiResponse<T>.handleResponse(): Result<T> = handleResponse(this)

fun <T> handleResponse(response: ApiResponse<T>): Result<T> {
    // Gson can leave the non-null-typed response field null, so it is checked here; a null message
    // becomes "Unknown error".
    return if (response.response != null) {
        Result.success(response.response)
    } else {
        Result.failure(Exception(response.message ?: "Unknown error"))
    }
}
