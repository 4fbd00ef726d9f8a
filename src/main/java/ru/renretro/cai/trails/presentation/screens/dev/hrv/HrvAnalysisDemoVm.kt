/*
 * Drives the HRV demo screen: on the first init call it sets the toolbar title and back icon, then
 * builds one HrvDemoUiState and publishes it through demoState. When historyId is positive and the
 * local artifacts store holds a saved artifact, its RR intervals are wrapped in a demo request
 * labelled with the history number and the save time. Otherwise, or when any error is thrown, the
 * state comes from assetLoader.load().
 */
package ru.renretro.cai.trails.presentation.screens.dev.hrv

import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.local.HrvLocalArtifactsStore
import ru.renretro.cai.trails.presentation.screens.dev.hrv.model.CalcRequestDemoFile
import ru.renretro.cai.trails.presentation.screens.dev.hrv.model.HrvDemoAssetLoader
import ru.renretro.cai.trails.presentation.screens.dev.hrv.model.HrvDemoDisplayMeta
import ru.renretro.cai.trails.presentation.screens.dev.hrv.model.HrvDemoUiState
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class HrvAnalysisDemoVm @Inject constructor(
    private val assetLoader: HrvDemoAssetLoader,
    private val hrvLocalArtifactsStore: HrvLocalArtifactsStore,
    private val localCiceroneHolder: LocalCiceroneHolder,
) : BaseMvvmViewModel(), IHrvAnalysisDemoVm {

    /**
     * Guards init so the load coroutine runs only once per view model, even if the screen calls
     * init again.
     */
    private var initStarted = false

    /**
     * Stays null until the coroutine in init emits a state, so observers can treat null as still
     * loading.
     */
    private val _demoState = MutableStateFlow<HrvDemoUiState?>(null)
    override val demoState: StateFlow<HrvDemoUiState?> = _demoState.asStateFlow()

    override fun init(historyId: Long) {
        if (initStarted) return
        initStarted = true
        viewModelScope.launch {
            titleFlow.emit("HRV / CADA (демо)")
            navIconResFlow.emit(R.drawable.ic_back)
            val ui = try {
                if (historyId > 0L && hrvLocalArtifactsStore.hasArtifact(historyId)) {
                    val artifact = hrvLocalArtifactsStore.load(historyId)
                    if (artifact != null) {
                        // Formats the save time in UTC; for savedAtEpochMs 0 this gives
                        // 1970-01-01T00:00:00Z.
                        val savedAtUi = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(
                            Instant.ofEpochMilli(artifact.savedAtEpochMs).atOffset(ZoneOffset.UTC)
                        )
                        val req = CalcRequestDemoFile(
                            demoDisplay = HrvDemoDisplayMeta(
                                patientName = "История №$historyId",
                                recordedAtIso = savedAtUi,
                            ),
                            rrIntervals = artifact.rrIntervals,
                        )
                        assetLoader.buildUiStateWithRequest(req)
                    } else {
                        // A store that reports an artifact but then returns null falls back to the
                        // bundled demo data.
                        assetLoader.load()
                    }
                } else {
                    assetLoader.load()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                assetLoader.load()
            }
            _demoState.emit(ui)
        }
    }

    override val localHolder: LocalCiceroneHolder get() = localCiceroneHolder
}
