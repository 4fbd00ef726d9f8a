/*
 * View model contract that extends the Groupie base view model and adds one method taking both a
 * zone id and a route id.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details

import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

interface IRouteDetailsVm : IBaseGroupieViewModel {

    fun initZoneId(zoneId: Long, routeId: Long)
}
