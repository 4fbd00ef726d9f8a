/*
 * Gson-mapped zone summary whose JSON keys match the property names, where longDescription,
 * areaPolygon and imageUrl may be null but id, name and shortDescription may not.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class ZoneDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("shortDescription")
    val shortDescription: String,
    @SerializedName("longDescription")
    val longDescription: String?,
    @SerializedName("areaPolygon")
    val areaPolygon: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?
)
