/*
 * Heart-rate bounds as two integers, min and max, mapped by Gson.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import com.google.gson.annotations.SerializedName

data class HeartRateRangeDto(
    @SerializedName("min")
    val min: Int,
    
    @SerializedName("max")
    val max: Int
)
