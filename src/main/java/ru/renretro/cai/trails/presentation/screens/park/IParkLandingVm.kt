/*
 * View-model contract for the park landing screen: exposes the loaded zone details and an error
 * text as state flows, plus handlers for map, free-walk and route taps.
 */
package ru.renretro.cai.trails.presentation.screens.park

import kotlinx.coroutines.flow.StateFlow

import ru.renretro.cai.trails.data.api.v2.dto.RoutePreviewDto
import ru.renretro.cai.trails.data.api.v2.dto.ZoneDetailDto
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IParkLandingVm : IBaseMvvmViewModel {
    val zoneFlow: StateFlow<ZoneDetailDto?>
    val errorMessageFlow: StateFlow<String?>

    fun onOpenZoneMap()
    fun onOpenParkMap()
    fun onFreeWalkClick()
    fun onRouteClick(route: RoutePreviewDto)
}
