/*
 * Gson-mapped detailed view of a zone, holding the same six fields as ZoneDto plus nested previews
 * of its routes, control points and map markers.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class ZoneDetailDto(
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
    val imageUrl: String?,
    @SerializedName("routes")
    val routes: List<RoutePreviewDto> = emptyList(),
    @SerializedName("controlPoints")
    val controlPoints: List<ControlPointPreviewDto> = emptyList(),
    @SerializedName("mapMarkers")
    val mapMarkers: List<MapMarkerDto> = emptyList()
)
