/*
 * Pairs a mode's name with its RouteModeType, leaving out id and config.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class RouteModeInfoDto(
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: RouteModeType
)
