/*
 * List view model contract adding manual refresh and pending share import consumption.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

interface IHistoryV2Vm : IBaseGroupieViewModel {

  fun refresh()

  fun consumePendingShareImport()
}
