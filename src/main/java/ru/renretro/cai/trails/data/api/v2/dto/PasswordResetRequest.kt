/*
 * Request body that Gson serializes to a single JSON field, phone.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class PasswordResetRequest(
    @SerializedName("phone")
    val phone: String
)
