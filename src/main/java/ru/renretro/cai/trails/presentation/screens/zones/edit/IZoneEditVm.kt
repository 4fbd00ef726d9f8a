/*
 * Interface extending IBaseGroupieViewModel with one method that takes a Long zone id.
 */
package ru.renretro.cai.trails.presentation.screens.zones.edit

import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

interface IZoneEditVm : IBaseGroupieViewModel {
    fun initZoneId(zoneId: Long)
}
