/*
 * Declares a view model that takes optional zone and route ids through initArgs and exposes route
 * details as a flow whose values may be null.
 */
package ru.renretro.cai.trails.presentation.screens.map.route.show

import kotlinx.coroutines.flow.Flow

import ru.renretro.cai.trails.data.models.RouteDetailsResponse
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IMapRouteShowVm : IBaseMvvmViewModel {

    fun initArgs(zoneId: Long?, routeId: Long?)

    val routeFlow: Flow<RouteDetailsResponse?>
}
