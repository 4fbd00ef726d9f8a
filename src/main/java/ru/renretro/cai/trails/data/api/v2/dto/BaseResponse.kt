package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

/**
 * Базовый класс для ответов сервера
 */
data class BaseResponse<T>(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("response")
    val response: T? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("error")
    val error: ErrorInfo? = null
)
