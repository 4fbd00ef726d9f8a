/*
 * Holds one control point's full details as Gson reads them from JSON; the SerializedName keys fix
 * the wire names, so a Kotlin property can be renamed without changing the payload.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class ControlPointDetailDto(
    @SerializedName("id") val id: Long,
    @SerializedName("zoneId") val zoneId: Long,
    @SerializedName("name") val name: String,
    @SerializedName("shortDescription") val shortDescription: String,
    @SerializedName("longDescription") val longDescription: String?,
    @SerializedName("location") val location: String,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("qrCodeImageUrl") val qrCodeImageUrl: String?,
    @SerializedName("rating") val rating: Float?,
    @SerializedName("themes") val themes: List<ControlPointThemeDto> = emptyList(),
    @SerializedName("objects") val objects: List<ControlPointObjectDto> = emptyList()
)
