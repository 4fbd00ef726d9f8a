/*
 * Extends the base groupie view model contract with a single initializer that takes both a zone id
 * and a point id.
 */
package ru.renretro.cai.trails.presentation.screens.zones.point.details

import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

interface IPointDetailsVm : IBaseGroupieViewModel {
    fun initZoneId(zoneId: Long, pointId: Long)
}
