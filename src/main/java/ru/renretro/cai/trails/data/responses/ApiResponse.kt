/*
 * Generic envelope whose response, code and message fields Gson maps from the same-named JSON
 * keys; code and message default to null.
 */
package ru.renretro.cai.trails.data.responses

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
    @SerializedName("response")
    val response: T,
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("message")
    val message: String? = null,
)
