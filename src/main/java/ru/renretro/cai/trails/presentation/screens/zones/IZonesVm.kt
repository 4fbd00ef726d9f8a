/*
 * Declares a view model contract exposing observable zone list and optional error message, plus a
 * zone-click handler.
 */
package ru.renretro.cai.trails.presentation.screens.zones

import kotlinx.coroutines.flow.StateFlow
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IZonesVm : IBaseMvvmViewModel {
    val zonesFlow: StateFlow<List<ZoneExploreUi>>
    val errorMessageFlow: StateFlow<String?>

    fun onZoneClick(zoneId: Long)
}
