/*
 * Lists the files of one dev log category's directory under the app's private files dir, newest
 * first, and opens a viewer screen for a tapped file. The category starts as WALK.
 * initializeForCategory replaces it, re-emits the title and rescans. Each scan reads the category
 * when it runs, so later refreshes use the directory of whichever category was set last. Results
 * reach the screen through filesFlow, which starts as an empty list.
 */
package ru.renretro.cai.trails.presentation.screens.dev.walklogs

import android.content.Context

import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.renretro.cai.trails.R
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

@HiltViewModel
class DevWalkLogFilesVm @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
) : BaseMvvmViewModel(), IDevWalkLogFilesVm {

    override val localHolder: LocalCiceroneHolder get() = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder get() = generalCiceroneHolder

    /**
     * Stays WALK until initializeForCategory is called, so the title emitted in init is always the
     * WALK title.
     */
    private var category: DevLogCategory = DevLogCategory.WALK

    private val _filesFlow = MutableStateFlow<List<WalkLogFileRow>>(emptyList())
    override val filesFlow: StateFlow<List<WalkLogFileRow>> = _filesFlow.asStateFlow()

    override fun initializeForCategory(category: DevLogCategory) {
        this.category = category
        viewModelScope.launch {
            titleFlow.emit(category.listTitle())
        }
        refreshFileList()
    }

    init {
        viewModelScope.launch {
            titleFlow.emit(category.listTitle())
            navIconResFlow.emit(R.drawable.ic_back)
        }
    }

    override fun refreshFileList() {
        viewModelScope.launch {
            val dir = File(appContext.filesDir, category.dirName())
            // A missing path, or one that is a plain file, publishes an empty list instead of
            // failing.
            if (!dir.isDirectory) {
                _filesFlow.emit(emptyList())
                return@launch
            }
            // listFiles returns null on an I/O error, which the elvis turns into an empty list.
            // Subdirectories are dropped, and the descending sort puts the most recently modified
            // file first.
            val rows = dir.listFiles()
                ?.filter { it.isFile }
                ?.sortedByDescending { it.lastModified() }
                ?.map { WalkLogFileRow(it.name, it.length(), it.lastModified()) }
                ?: emptyList()
            _filesFlow.emit(rows)
        }
    }

    override fun onFileClick(fileName: String) {
        // When there is no current router, the click does nothing.
        localCiceroneHolder.currentRouter?.router?.navigateTo(
            Screens.devWalkLogViewer(category, fileName)
        )
    }

    override fun onRefresh() = refreshFileList()
}
