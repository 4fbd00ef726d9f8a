/*
 * Defines the contract for a location-picking view model: it is set up with a result code and an
 * optional starting location, takes picked coordinates, exposes nullable GeoPoint coordinates as a
 * flow, and handles saving.
 */
package ru.renretro.cai.trails.presentation.screens.map.location.pick

import kotlinx.coroutines.flow.Flow

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IMapLocationPickVm : IBaseMvvmViewModel {
    val coordinatesFlow: Flow<GeoPoint?>

    fun initArgs(resultCode: String, initLocation: MapLocation?)
    fun onLocationPick(lat: Double, lon: Double)
    fun onSaveClick()
}
