/*
 * Holds one object tied to a control point, with its themes, as read from JSON by Gson.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

/**
 * Defaults for sortOrder and themes apply only to Kotlin constructor calls.
 */
data class ControlPointObjectDto(
    @SerializedName("id") val id: Long,
    @SerializedName("controlPointId") val controlPointId: Long,
    @SerializedName("name") val name: String,
    @SerializedName("shortDescription") val shortDescription: String,
    @SerializedName("location") val location: String,
    @SerializedName("sortOrder") val sortOrder: Int = 0,
    @SerializedName("themes") val themes: List<ControlPointThemeDto> = emptyList()
)
