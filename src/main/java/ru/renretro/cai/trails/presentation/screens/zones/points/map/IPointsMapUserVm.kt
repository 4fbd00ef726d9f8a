/*
 * Defines a view model that publishes map markers for a zone and reacts to taps on points.
 */
package ru.renretro.cai.trails.presentation.screens.zones.points.map

import kotlinx.coroutines.flow.StateFlow
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IPointsMapUserVm : IBaseMvvmViewModel {
    val pointsFlow: StateFlow<List<PointMarkerData>>
    fun initZoneId(zoneId: Long)
    fun onPointClick(pointId: Long)
}
