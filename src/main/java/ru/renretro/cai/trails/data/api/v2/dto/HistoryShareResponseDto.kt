/*
 * Gson reads the share response's JSON keys token and url into strings.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class HistoryShareResponseDto(
    @SerializedName("token")
    val token: String,
    @SerializedName("url")
    val url: String
)
