/*
 * A view model for the sensor settings screen that passes the heart-rate service bridge's state
 * flows and the HR log recorder's session flag straight to the view. It turns each user action
 * (scan, connect, mock connect, disconnect, HR file logging toggle) into a coroutine call on the
 * bridge. Each call's Result is shown as a success or error snackbar through the general holder.
 * Navigation to the ring connection screen uses the local holder's router. init writes the empty
 * menu and the title into the base class's flows.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.local.HrLogRecorder
import ru.renretro.cai.trails.sensors.core.DiscoveredSensor
import ru.renretro.cai.trails.sensors.core.HealthStatus
import ru.renretro.cai.trails.sensors.core.SensorConnectionState
import ru.renretro.cai.trails.sensors.core.SensorScanResult
import ru.renretro.cai.trails.sensors.core.SensorType
import ru.renretro.cai.trails.sensors.service.HeartRateServiceBridge
import ru.zendafen.template.presentation.navigation.Screens
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import ru.zendafen.template.presentation.screens.base.mvvm.BaseMvvmViewModel

class SensorSettingsVm @Inject constructor(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val generalCiceroneHolder: GeneralCiceroneHolder,
    private val heartRateServiceBridge: HeartRateServiceBridge,
    private val hrLogRecorder: HrLogRecorder
) : BaseMvvmViewModel(), ISensorSettingsVm {
    override val localHolder: LocalCiceroneHolder get() = localCiceroneHolder
    override val genHolder: GeneralCiceroneHolder get() = generalCiceroneHolder

    /**
     * Each flow is the object the bridge property returns at construction, held as is, so the view
     * observes the service's state without caching or mapping here.
     */
    override val sensorTypeFlow: StateFlow<SensorType> = heartRateServiceBridge.sensorTypeFlow
    override val sensorConnectedFlow: StateFlow<Boolean> = heartRateServiceBridge.sensorConnectedFlow
    override val sensorConnectedNameFlow: StateFlow<String?> = heartRateServiceBridge.sensorConnectedNameFlow
    override val sensorHealthStatusFlow: StateFlow<HealthStatus> = heartRateServiceBridge.sensorHealthStatusFlow
    override val sensorBatteryFlow: StateFlow<Int?> = heartRateServiceBridge.sensorBatteryFlow
    override val connectionStateFlow: StateFlow<SensorConnectionState> = heartRateServiceBridge.connectionStateFlow
    override val scanningSensorTypeFlow: StateFlow<SensorType?> = heartRateServiceBridge.scanningSensorTypeFlow
    /**
     * This one is a SharedFlow, so scan results arrive as events and, unlike the StateFlows above,
     * it has no current value to read.
     */
    override val scanResultEventFlow: SharedFlow<SensorScanResult> = heartRateServiceBridge.scanResultEventFlow
    /**
     * The active flag comes from the recorder, while starting and stopping a session go through
     * the bridge in setHrFileLogging.
     */
    override val hrLogSessionActiveFlow: StateFlow<Boolean> = hrLogRecorder.sessionActiveFlow

    override fun init() {
        menuIdFlow.value = R.menu.menu_empty
        titleFlow.value = "Датчики и здоровье"
    }

    override fun scanSensor(sensorType: SensorType) {
        // Failures returned inside the Result are handled by onFailure below. snackBarErrorHandler
        // is only the coroutine context for anything thrown instead.
        viewModelScope.launch(snackBarErrorHandler) {
            // A non-empty device list produces no message here. An empty list is reported as an
            // error naming the type, for example "Polar" for SensorType.POLAR.
            heartRateServiceBridge.scanDevices(sensorType)
                .onSuccess { devices ->
                    if (devices.isEmpty()) {
                        generalCiceroneHolder.snackError("${displayName(sensorType)} не найден")
                    }
                }
                .onFailure { throwable ->
                    generalCiceroneHolder.snackError("Ошибка поиска ${displayName(sensorType)}: ${throwable.message}")
                }
        }
    }

    override fun connectSensor(sensor: DiscoveredSensor) {
        viewModelScope.launch(snackBarErrorHandler) {
            // The connection is made by the discovered sensor's type and id. Its name appears only
            // in the messages.
            heartRateServiceBridge.connectSensor(sensor.type, sensor.id)
                .onSuccess {
                    generalCiceroneHolder.snackSuccess("${sensor.name} подключен")
                }
                .onFailure { throwable ->
                    generalCiceroneHolder.snackError("Не удалось подключить ${sensor.name}: ${throwable.message}")
                }
        }
    }

    override fun openHealthRingConnect() {
        // This goes through the local router, so the screen is pushed onto the local navigation
        // stack and not the general one.
        localCiceroneHolder.route().navigateTo(Screens.healthRingConnect())
    }

    override fun connectMockSensor() {
        viewModelScope.launch(snackBarErrorHandler) {
            heartRateServiceBridge.connectMock()
                .onSuccess {
                    generalCiceroneHolder.snackSuccess("Mock датчик активирован")
                }
                .onFailure { throwable ->
                    generalCiceroneHolder.snackError("Не удалось активировать Mock: ${throwable.message}")
                }
        }
    }

    override fun disconnectSensor() {
        viewModelScope.launch(snackBarErrorHandler) {
            heartRateServiceBridge.disconnectCurrent()
                .onSuccess {
                    generalCiceroneHolder.snackSuccess("Датчик отключен")
                }
                .onFailure { throwable ->
                    generalCiceroneHolder.snackError("Не удалось отключить датчик: ${throwable.message}")
                }
        }
    }

    override fun setHrFileLogging(enabled: Boolean) {
        viewModelScope.launch(snackBarErrorHandler) {
            if (enabled) {
                // Turning logging on starts a session, and a successful start shows the name of
                // the returned file.
                heartRateServiceBridge.startHrLogSession()
                    .onSuccess { file ->
                        generalCiceroneHolder.snackSuccess("Запись пульса: ${file.name}")
                    }
                    .onFailure { throwable ->
                        generalCiceroneHolder.snackError("Не удалось начать запись: ${throwable.message}")
                    }
            } else {
                // Stopping may succeed with a null file. In that case the message leaves out the
                // file name.
                heartRateServiceBridge.stopHrLogSession()
                    .onSuccess { file ->
                        if (file != null) {
                            generalCiceroneHolder.snackSuccess("Запись остановлена: ${file.name}")
                        } else {
                            generalCiceroneHolder.snackSuccess("Запись остановлена")
                        }
                    }
                    .onFailure { throwable ->
                        generalCiceroneHolder.snackError("Не удалось остановить запись: ${throwable.message}")
                    }
            }
        }
    }

    /**
     * The when has no else branch, so adding a SensorType constant will not compile until it is
     * mapped here. It is used only in the scan messages.
     */
    private fun displayName(sensorType: SensorType): String {
        return when (sensorType) {
            SensorType.CALLIBRI -> "Callibri"
            SensorType.POLAR -> "Polar"
            SensorType.RING -> "HealthRing"
            SensorType.MOCK -> "Mock"
        }
    }
}
