/*
 * Contract for an active-route screen's view model, adding route and segment actions to the base
 * Groupie view model.
 */
package ru.renretro.cai.trails.presentation.screens.route.active

import ru.renretro.cai.trails.domain.models.ActiveSegment
import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

interface IActiveRouteVm : IBaseGroupieViewModel {
    /**
     * historyId defaults to null, so callers may pass only zoneId and routeId.
     */
    fun initRoute(zoneId: Long, routeId: Long, historyId: Long? = null)
    fun showRouteOnMap()
    fun startSegment(segment: ActiveSegment)
    fun finishRoute()
    fun completeSegment(segment: ActiveSegment)
    fun pauseRoute()
}
