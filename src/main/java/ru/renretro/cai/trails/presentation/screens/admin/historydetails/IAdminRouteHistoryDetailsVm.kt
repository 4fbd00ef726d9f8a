/*
 * Declares a Groupie-based view model contract that is given a user id and a history id.
 */
package ru.renretro.cai.trails.presentation.screens.admin.historydetails

import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

interface IAdminRouteHistoryDetailsVm : IBaseGroupieViewModel {
    fun initIds(userId: Long, historyId: Long)
}
