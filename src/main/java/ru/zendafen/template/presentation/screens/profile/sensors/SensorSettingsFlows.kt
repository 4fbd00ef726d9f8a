package ru.zendafen.template.presentation.screens.profile.sensors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// Each flow is collected in its own coroutine so that one collector never blocks the others.
internal fun SensorSettingsFragment.observeSensorFlows(viewLifecycleScope: CoroutineScope) {
    with(viewLifecycleScope) {
        // Emitted values are ignored; any change in these three flows triggers a full re-render,
        // and collectLatest drops an unfinished one.
        launch { vm.sensorHealthStatusFlow.collectLatest { renderSensorState() } }
        launch { vm.sensorBatteryFlow.collectLatest { renderSensorState() } }
        launch { vm.scanningSensorTypeFlow.collectLatest { renderSensorState() } }
        launch { vm.scanResultEventFlow.collectLatest(::showDeviceChooser) }
    }
}
