/*
 * Data class whose one token field Gson serializes under key token.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class ImportShareRequest(
    @SerializedName("token") val token: String,
)
