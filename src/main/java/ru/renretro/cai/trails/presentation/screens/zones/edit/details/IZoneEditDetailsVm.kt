/*
 * Extends IBaseGroupieWithActionVm with a single method that takes a Long zone id.
 */
package ru.renretro.cai.trails.presentation.screens.zones.edit.details

import ru.zendafen.template.presentation.screens.base.action.IBaseGroupieWithActionVm

interface IZoneEditDetailsVm : IBaseGroupieWithActionVm {

    fun initZoneId(zoneId: Long)
}
