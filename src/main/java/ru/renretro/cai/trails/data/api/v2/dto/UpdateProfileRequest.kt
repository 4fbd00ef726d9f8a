/*
 * Body for a partial profile update. Every field is nullable and defaults to null, so a caller can
 * fill in just some of them.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class UpdateProfileRequest(
    @SerializedName("name") val name: String? = null,
    @SerializedName("weight") val weight: Float? = null,
    @SerializedName("height") val height: Int? = null,
    @SerializedName("age") val age: Int? = null,
    @SerializedName("restingHeartRate") val restingHeartRate: Int? = null
)
