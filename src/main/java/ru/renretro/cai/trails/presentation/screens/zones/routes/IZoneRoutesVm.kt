/*
 * Extends the base Groupie view-model contract with a call supplying a zone id.
 */
package ru.renretro.cai.trails.presentation.screens.zones.routes

import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

interface IZoneRoutesVm : IBaseGroupieViewModel {
    fun initZoneId(zoneId: Long)
}
