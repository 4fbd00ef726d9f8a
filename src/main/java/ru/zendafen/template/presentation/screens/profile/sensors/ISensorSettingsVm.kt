/*
 * Defines what the sensor settings screen's view model exposes: StateFlows for the sensor's type,
 * name, health status, battery, connection and HR log session, a SharedFlow of scan results, and
 * commands to scan, connect, disconnect and toggle HR file logging.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import ru.renretro.cai.trails.sensors.core.DiscoveredSensor
import ru.renretro.cai.trails.sensors.core.HealthStatus
import ru.renretro.cai.trails.sensors.core.SensorConnectionState
import ru.renretro.cai.trails.sensors.core.SensorScanResult
import ru.renretro.cai.trails.sensors.core.SensorType
import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

interface ISensorSettingsVm : IBaseMvvmViewModel {
    val sensorTypeFlow: StateFlow<SensorType>
    val sensorConnectedNameFlow: StateFlow<String?>
    val sensorHealthStatusFlow: StateFlow<HealthStatus>
    val sensorBatteryFlow: StateFlow<Int?>
    val sensorConnectedFlow: StateFlow<Boolean>
    val connectionStateFlow: StateFlow<SensorConnectionState>
    /**
     * Unlike the StateFlows around it, a SharedFlow need not hold a current value, so scan results
     * reach collectors as events.
     */
    val scanResultEventFlow: SharedFlow<SensorScanResult>
    val scanningSensorTypeFlow: StateFlow<SensorType?>

    val hrLogSessionActiveFlow: StateFlow<Boolean>
    fun init()
    fun setHrFileLogging(enabled: Boolean)

    fun openHealthRingConnect()
    fun scanSensor(sensorType: SensorType)
    fun connectSensor(sensor: DiscoveredSensor)
    fun connectMockSensor()
    fun disconnectSensor()
}
