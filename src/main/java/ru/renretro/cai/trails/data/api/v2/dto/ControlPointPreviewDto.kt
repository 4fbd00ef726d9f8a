/*
 * Summarises a control point for lists: name, description, location and optional image, rating, QR
 * code image and themes.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

/**
 * Nullable fields tolerate absent JSON values, and the empty themes default covers Kotlin callers.
 */
data class ControlPointPreviewDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("shortDescription") val shortDescription: String,
    @SerializedName("location") val location: String,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("rating") val rating: Float?,
    @SerializedName("qrCodeImageUrl") val qrCodeImageUrl: String?,
    @SerializedName("themes") val themes: List<ControlPointThemeDto> = emptyList(),
)
