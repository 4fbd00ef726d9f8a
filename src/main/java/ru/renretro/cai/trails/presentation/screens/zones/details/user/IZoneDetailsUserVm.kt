/*
 * Declares a Groupie-based view model contract whose only own operation receives a zone id.
 */
package ru.renretro.cai.trails.presentation.screens.zones.details.user

import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

interface IZoneDetailsUserVm: IBaseGroupieViewModel {

    fun initZoneId(zoneId: Long)

}
