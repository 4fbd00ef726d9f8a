package ru.renretro.cai.trails.presentation.screens.map.location.show

import kotlinx.coroutines.flow.Flow

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IMapLocationShowVm : IBaseMvvmViewModel {

    /**
     * Null until a location is given; collectors skip it.
     */
    val coordinatesFlow: Flow<GeoPoint?>

    fun initArgs(initLocation: MapLocation?)

}
