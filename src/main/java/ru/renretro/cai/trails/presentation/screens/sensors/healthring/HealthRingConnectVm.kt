/*
 * Screen model for the heart rate ring connection screen. It passes the heart rate service
 * bridge's connection state, device name, battery and health status flows through unchanged, so
 * the view observes the bridge directly and this class keeps no sensor state of its own. On
 * creation it emits a title and back icon to the base class flows. Its one action opens the HR log
 * file list.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.presentation.screens.dev.walklogs.DevLogCategory
import ru.renretro.cai.trails.sensors.core.HealthStatus
import ru.renretro.cai.trails.sensors.core.SensorConnectionState
import ru.renretro.cai.trails.sensors.service.HeartRateServiceBridge
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class HealthRingConnectVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    heartRateServiceBridge: HeartRateServiceBridge,
) : BaseMvvmViewModel(), IHealthRingConnectVm {

    /**
     * Assigned once at construction, so the view reads the same flow objects that the bridge
     * updates.
     */
    override val connectionStateFlow: StateFlow<SensorConnectionState> = heartRateServiceBridge.connectionStateFlow
    override val connectedNameFlow: StateFlow<String?> = heartRateServiceBridge.sensorConnectedNameFlow
    override val batteryLevelFlow: StateFlow<Int?> = heartRateServiceBridge.sensorBatteryFlow
    override val healthStatusFlow: StateFlow<HealthStatus?> = heartRateServiceBridge.sensorHealthStatusFlow

    override val localHolder: LocalCiceroneHolder
        get() = localCiceroneHolder

    override val genHolder: GeneralCiceroneHolder
        get() = generalCiceroneHolder

    init {
        viewModelScope.launch {
            titleFlow.emit("HealthRing")
            navIconResFlow.emit(ru.renretro.cai.trails.R.drawable.ic_back)
        }
    }

    /**
     * Navigates with the local router rather than the general one.
     */
    override fun onOpenHrLogFiles() {
        localCiceroneHolder.route().navigateTo(
            Screens.devWalkLogFiles(DevLogCategory.HR),
        )
    }
}
