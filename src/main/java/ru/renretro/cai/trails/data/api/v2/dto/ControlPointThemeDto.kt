/*
 * One theme of a control point: key, title, optional text, and cover and gallery images each
 * referenced by URL and by UUID.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

/**
 * Only key and title lack defaults, so Kotlin callers must pass them.
 */
data class ControlPointThemeDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("key") val key: String,
    @SerializedName("title") val title: String,
    // Текстовое описание темы (может быть null)
    @SerializedName("body") val body: String? = null,
    @SerializedName("coverImageUrl") val coverImageUrl: String? = null,
    @SerializedName("coverImageUuid") val coverImageUuid: String? = null,
    @SerializedName("galleryImageUrls") val galleryImageUrls: List<String> = emptyList(),
    @SerializedName("galleryImageUuids") val galleryImageUuids: List<String> = emptyList(),
    @SerializedName("sortOrder") val sortOrder: Int = 0
)
