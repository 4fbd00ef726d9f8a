/*
 * Immutable description of one map marker: its position, its title, snippet and extra text, an
 * optional click callback that receives the marker, an optional rotation, and a drawable icon that
 * defaults to a map pin.
 */
package ru.renretro.cai.trails.presentation.screens.map

import androidx.annotation.DrawableRes
import ru.renretro.cai.trails.R

data class MapMarkerData(
    val lat: Double,
    val lon: Double,
    val title: String,
    val snippet: String,
    val subDescription: String,
    val onClickListener: ((MapMarkerData) -> Unit)? = null,
    val rotation: Int? = null,
    @DrawableRes
    val icon: Int = R.drawable.ic_map_pin
)
