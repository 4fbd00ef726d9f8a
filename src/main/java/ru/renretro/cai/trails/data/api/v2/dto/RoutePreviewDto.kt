/*
 * Gson model for a short route summary with name, short description, optional image URL,
 * difficulty and integer length.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

/**
 * Only imageUrl is nullable, so a missing image arrives as null.
 */
data class RoutePreviewDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("shortDescription") val shortDescription: String,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("difficulty") val difficulty: RouteDifficulty,
    @SerializedName("length") val length: Int
)
