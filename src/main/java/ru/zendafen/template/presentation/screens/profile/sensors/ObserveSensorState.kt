/*
 * Starts separate coroutines on the given scope: five panel observers, three collectors that
 * re-render the sensor state on any health, battery or scanning-type change, and one that shows
 * the device chooser for each scan result. Separate launches are needed because collecting a flow
 * suspends, so one collector would otherwise block the rest.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal fun SensorSettingsFragment.observeSensorState(scope: CoroutineScope) {
    scope.launch { observeSensorPanel1() }
    scope.launch { observeSensorPanel2() }
    scope.launch { observeSensorPanel3() }
    scope.launch { observeSensorPanel4() }
    scope.launch { observeSensorPanel5() }

    scope.launch {
        // collectLatest cancels an unfinished render when a newer value arrives.
        vm.sensorHealthStatusFlow.collectLatest {
            renderSensorState()
        }
    }
    scope.launch {
        vm.sensorBatteryFlow.collectLatest {
            renderSensorState()
        }
    }
    scope.launch {
        vm.scanningSensorTypeFlow.collectLatest {
            renderSensorState()
        }
    }
    scope.launch {
        vm.scanResultEventFlow.collectLatest {
            showDeviceChooser(it)
        }
    }
}
