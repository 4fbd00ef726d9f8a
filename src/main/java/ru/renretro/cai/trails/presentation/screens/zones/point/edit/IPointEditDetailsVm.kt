/*
 * Declares a view model contract that extends IBaseGroupieWithActionVm and is initialized with a
 * zone id and an optional, nullable point id.
 */
package ru.renretro.cai.trails.presentation.screens.zones.point.edit

import ru.zendafen.template.presentation.screens.base.action.IBaseGroupieWithActionVm

interface IPointEditDetailsVm : IBaseGroupieWithActionVm {
    fun initZoneId(zoneId: Long, pointId: Long?)
}
