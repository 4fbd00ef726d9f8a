/*
 * Extends IBaseGroupieWithActionVm with initArgs, which takes a zone id and an optional route id.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes.details.edit

import ru.zendafen.template.presentation.screens.base.action.IBaseGroupieWithActionVm

interface IRouteDetailsEditVm : IBaseGroupieWithActionVm {
    fun initArgs(zoneId: Long, routeId: Long?)
}
