/*
 * Contract the heart rate ring screen depends on: four read-only state flows for connection,
 * device name, battery level and health status, plus one action that opens the HR log files.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring

import kotlinx.coroutines.flow.StateFlow
import ru.renretro.cai.trails.sensors.core.HealthStatus
import ru.renretro.cai.trails.sensors.core.SensorConnectionState
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface IHealthRingConnectVm : IBaseMvvmViewModel {
    val connectionStateFlow: StateFlow<SensorConnectionState>
    val connectedNameFlow: StateFlow<String?>
    val batteryLevelFlow: StateFlow<Int?>
    val healthStatusFlow: StateFlow<HealthStatus?>

    fun onOpenHrLogFiles()
}
