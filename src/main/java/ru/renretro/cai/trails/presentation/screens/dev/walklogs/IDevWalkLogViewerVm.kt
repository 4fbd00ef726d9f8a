/*
 * View-model contract for one log file: load selects it by category and name, contentFlow exposes
 * a String, shareEvent emits Files.
 */
package ru.renretro.cai.trails.presentation.screens.dev.walklogs

import java.io.File
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IDevWalkLogViewerVm : IBaseMvvmViewModel {
    val contentFlow: StateFlow<String>
    val shareEvent: SharedFlow<File>
    fun load(category: DevLogCategory, fileName: String)
}
