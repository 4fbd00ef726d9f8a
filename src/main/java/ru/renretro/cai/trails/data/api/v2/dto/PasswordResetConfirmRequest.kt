/*
 * Gson serializes this body as JSON under the keys phone and newPassword.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class PasswordResetConfirmRequest(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("newPassword")
    val newPassword: String
)
