/*
 * Contract for the HRV demo view model: callers invoke init with a history id, then observe
 * demoState, which stays null until loaded.
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv

import kotlinx.coroutines.flow.StateFlow
import ru.renretro.cai.trails.presentation.screens.dev.hrv.model.HrvDemoUiState
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IHrvAnalysisDemoVm : IBaseMvvmViewModel {
    val demoState: StateFlow<HrvDemoUiState?>
    fun init(historyId: Long)
}
