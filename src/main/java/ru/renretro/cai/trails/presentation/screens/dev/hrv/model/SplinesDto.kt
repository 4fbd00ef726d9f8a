/*
 * Holds two integer picture lists with a height and a width, all nullable and mapped from JSON
 * keys by Gson.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv.model

import com.google.gson.annotations.SerializedName

data class SplinesDto(
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("picture_1")
    val picture1: List<Int>? = null,
    @SerializedName("picture_2")
    val picture2: List<Int>? = null
)
