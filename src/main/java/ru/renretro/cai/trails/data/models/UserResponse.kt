/*
 * Maps a user JSON object through Gson, each property bound by SerializedName to the key of the
 * same name.
 */
package ru.renretro.cai.trails.data.models

import com.google.gson.annotations.SerializedName

/**
 * Avatar and the four body metrics are nullable, so records may omit them.
 */
data class UserResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("password")
    val password: String = "",
    @SerializedName("avatar")
    val avatar: ServMedia?,
    @SerializedName("name")
    val name: String,
    @SerializedName("isAdmin")
    val isAdmin: Boolean,
    @SerializedName("weight")
    val weight: Float? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("age")
    val age: Int? = null,
    @SerializedName("restingHeartRate")
    val restingHeartRate: Int? = null,
)
