/*
 * User record that Gson reads from the API, mapped by the SerializedName keys.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

/**
 * The id, phone, name and admin flag are declared non-null, while the avatar URL, weight, height,
 * age and resting heart rate may be absent.
 */
data class UserDto(
    @SerializedName("id") val id: Long,
    @SerializedName("phone") val phone: String,
    @SerializedName("name") val name: String,
    @SerializedName("isAdmin") val isAdmin: Boolean,
    @SerializedName("avatarUrl") val avatarUrl: String?,
    @SerializedName("weight") val weight: Float?,
    @SerializedName("height") val height: Int?,
    @SerializedName("age") val age: Int?,
    @SerializedName("restingHeartRate") val restingHeartRate: Int?
)
