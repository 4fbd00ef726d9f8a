/*
 * Body for editing a route history entry. It has an optional rating and optional notes, both
 * defaulting to null.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class UpdateRouteHistoryRequest(
    @SerializedName("rating") val rating: Int? = null,
    @SerializedName("notes") val notes: String? = null
)
