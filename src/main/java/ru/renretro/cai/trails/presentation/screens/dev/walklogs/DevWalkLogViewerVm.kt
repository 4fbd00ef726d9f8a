/*
 * Backs a developer screen that shows the text of one log file from one of two categories and lets
 * the user share that file. Until load finishes, contentFlow holds a loading placeholder. load
 * looks up and reads the file on the IO dispatcher, remembers it in resolvedFile, then publishes
 * the text or an error message. The share menu item reads that remembered file and sends it on
 * shareEvent, so sharing only has a file once load has resolved one.
 */
package ru.renretro.cai.trails.presentation.screens.dev.walklogs

import android.content.Context
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.local.HrLogRecorder
import ru.renretro.cai.trails.data.local.WalkLogRecorder
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class DevWalkLogViewerVm @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
) : BaseMvvmViewModel(), IDevWalkLogViewerVm {

    /**
     * Written on the IO dispatcher inside load and read on the main thread in onMenuItemClicked,
     * so the write must be visible across threads.
     */
    @Volatile
    private var resolvedFile: File? = null

    private val _contentFlow = MutableStateFlow("Загрузка…")
    override val contentFlow: StateFlow<String> = _contentFlow.asStateFlow()

    /**
     * With replay 0, a share emitted while nothing collects is dropped. The single buffer slot
     * lets the non-suspending tryEmit succeed while a collector is still busy.
     */
    private val _shareEvent = MutableSharedFlow<File>(
        replay = 0,
        extraBufferCapacity = 1,
    )
    override val shareEvent: SharedFlow<File> = _shareEvent.asSharedFlow()

    /**
     * Fills the base class's toolbar flows once: a back icon and this screen's menu.
     */
    init {
        viewModelScope.launch {
            navIconResFlow.emit(R.drawable.ic_back)
            menuIdFlow.emit(R.menu.menu_dev_walk_log_viewer)
        }
    }

    override val localHolder: LocalCiceroneHolder get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder get() = generalCiceroneHolder

    override fun load(category: DevLogCategory, fileName: String) {
        viewModelScope.launch {
            titleFlow.emit(fileName)
            val text = withContext(Dispatchers.IO) {
                val f = when (category) {
                    DevLogCategory.WALK -> WalkLogRecorder.resolveSafeFile(appContext, fileName)
                    DevLogCategory.HR -> HrLogRecorder.resolveSafeFile(appContext, fileName)
                }
                // Stored even when null, so a later share after a failed lookup reports that there
                // is no file.
                resolvedFile = f
                if (f == null) {
                    "Некорректное имя файла или файл не найден."
                } else if (!f.exists()) {
                    "Файл не найден."
                } else {
                    var raw = f.readText()
                    // Very long logs are cut for display; the whole file can still be shared
                    val maxChars = 800_000
                    // A 1,000,000-character log shows its first 800,000 characters plus a notice.
                    // Sharing sends the file, not this text.
                    if (raw.length > maxChars) {
                        raw = raw.take(maxChars) + "\n\n… (обрезано, слишком длинный файл — поделитесь файлом целиком)"
                    }
                    raw
                }
            }
            _contentFlow.emit(text)
        }
    }

    override fun onMenuItemClicked(itemId: Int) {
        when (itemId) {
            R.id.menu_share_walk_log -> {
                val f = resolvedFile
                if (f == null) {
                    generalCiceroneHolder.snackError("Нет файла для отправки")
                } else if (!f.exists()) {
                    generalCiceroneHolder.snackError("Файл недоступен")
                } else {
                    _shareEvent.tryEmit(f)
                }
            }
        }
    }
}
