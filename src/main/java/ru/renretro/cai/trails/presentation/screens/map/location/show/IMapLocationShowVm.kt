package ru.renretro.cai.trails.presentation.screens.map.location.show

import kotlinx.coroutines.flow.Flow

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.domain.models.map.MapLocation
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IMapLocationShowVm : IBaseMvvmViewModel {

    /**
     * Elements are non-null, so collectors never receive a missing point.
     */
    val coordinatesFlow: Flow<GeoPoint>

    fun initArgs(initLocation: MapLocation)

}
