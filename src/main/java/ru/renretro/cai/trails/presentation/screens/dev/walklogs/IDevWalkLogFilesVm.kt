/*
 * View-model contract for a list of log files: a StateFlow of rows, plus category setup, refresh
 * and file-click calls.
 */
package ru.renretro.cai.trails.presentation.screens.dev.walklogs

import kotlinx.coroutines.flow.StateFlow
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IDevWalkLogFilesVm : IBaseMvvmViewModel {
    val filesFlow: StateFlow<List<WalkLogFileRow>>
    fun initializeForCategory(category: DevLogCategory)
    fun refreshFileList()
    fun onFileClick(fileName: String)
}
