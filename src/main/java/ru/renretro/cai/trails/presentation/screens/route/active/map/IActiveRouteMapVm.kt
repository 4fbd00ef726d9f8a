/*
 * Defines a view-model contract that exposes a nullable route stream and commands to load a route
 * and complete its current segment.
 */
package ru.renretro.cai.trails.presentation.screens.route.active.map

import kotlinx.coroutines.flow.Flow
import ru.renretro.cai.trails.domain.models.ActiveRoute
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IActiveRouteMapVm : IBaseMvvmViewModel {
    val activeRouteFlow: Flow<ActiveRoute?>
    /**
     * historyId is nullable, so a route can be loaded without passing a history id.
     */
    fun initRoute(zoneId: Long, routeId: Long, historyId: Long?)
    fun showCompleteSegmentDialog()
    fun completeCurrentSegment(heartRate: Int)
    fun showPermissionDeniedDialog()
}
