/*
 * Extends IBaseGroupieViewModel with a single method that receives a Long zone id.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details

import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

interface IZoneDetailsVm : IBaseGroupieViewModel {
    fun initZoneId(zoneId: Long)
}
