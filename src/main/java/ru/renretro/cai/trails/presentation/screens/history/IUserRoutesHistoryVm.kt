/*
 * Declares a Groupie view model contract that takes a user id, syncs history and deletes entries
 * by id.
 */
package ru.renretro.cai.trails.presentation.screens.history

import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

interface IUserRoutesHistoryVm : IBaseGroupieViewModel {
	fun initUserId(userId: Long)
	fun syncHistory()
	fun deleteRouteHistory(historyId: Long)
}
