/*
 * Extends the base groupie view-model contract with one initializer taking a history id.
 */
package ru.renretro.cai.trails.presentation.screens.route.analytics

import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

interface IRouteAnalyticsVm : IBaseGroupieViewModel {
    fun initHistoryId(historyId: Long)
}
