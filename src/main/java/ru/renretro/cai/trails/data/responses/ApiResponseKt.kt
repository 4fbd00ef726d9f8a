@file:JvmName("ApiResponseKt")

package ru.renretro.cai.trails.data.responses

fun <T> handleResponse(response: ApiResponse<T>): Result<T> {
    // Gson can leave response null despite its type, so check it.
    return if (response.response != null) {
        Result.success(response.response)
    } else {
        Result.failure(Exception(response.message ?: "Unknown error"))
    }
}
