/*
 * Declares a route-picking view model whose arguments come through initArgs before onSaveClick
 * returns the edited curve points.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.pick

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.presentation.screens.map.route.MapRouteData
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IMapRoutePickVm : IBaseMvvmViewModel {
    fun initArgs(
        resultCode: String,
        initRoute: MapRouteData?,
    )

    fun onSaveClick(curvePoints: List<GeoPoint>)
}
