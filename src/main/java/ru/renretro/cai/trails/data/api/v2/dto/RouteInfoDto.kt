/*
 * Holds a route's id, name and short description, mapped from JSON by Gson.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class RouteInfoDto (
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("shortDescription") val shortDescription: String,
)
