/*
 * Describes one mode of a route, linked to it by routeId, with a RouteModeType and a string-keyed
 * config map.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class RouteModeDto(
    @SerializedName("id") val id: Long,
    @SerializedName("routeId") val routeId: Long,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: RouteModeType,
    @SerializedName("description") val description: String?,
    @SerializedName("config") val config: Map<String, Any>
)
