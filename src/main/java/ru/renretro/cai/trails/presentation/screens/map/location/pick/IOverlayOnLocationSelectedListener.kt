/*
 * Callback interface that receives the latitude and longitude of a selected location.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.pick

interface IOverlayOnLocationSelectedListener {
    fun onLocationSelected(lat: Double, lon: Double)

}
