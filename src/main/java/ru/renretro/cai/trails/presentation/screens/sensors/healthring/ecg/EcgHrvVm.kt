/*
 * Serves as the ECG/HRV screen's view model: it hands the base view model its local and general
 * navigation holders and, once created, emits the screen title and a back icon.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class EcgHrvVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
) : BaseMvvmViewModel(), IEcgHrvVm {
    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    init {
        // Both flows are emitted inside viewModelScope because emit suspends; the launch ends with
        // the view model's scope.
        viewModelScope.launch {
            titleFlow.emit("ЭКГ / ВСР")
            navIconResFlow.emit(R.drawable.ic_back)
        }
    }
}
