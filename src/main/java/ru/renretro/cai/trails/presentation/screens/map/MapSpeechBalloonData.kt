/*
 * Describes a titled label at a GeoPoint, with an optional speech balloon drawn at pixel offsets
 * (0, 50 by default).
 */
package ru.renretro.cai.trails.presentation.screens.map

import org.osmdroid.util.GeoPoint

data class MapSpeechBalloonData(
    val title: String,
    val geoPoint: GeoPoint,
    val hasSpeechBalloon: Boolean = true,
    val speechBalloonOffsetX: Int = 0,
    val speechBalloonOffsetY: Int = 50,
)
