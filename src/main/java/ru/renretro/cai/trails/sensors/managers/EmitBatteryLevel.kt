/*
 * Forwards every value of the manager's battery level flow to this collector, suspending until
 * that flow completes.
 */
package ru.renretro.cai.trails.sensors.managers

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.renretro.cai.trails.sensors.core.IHealthStatusSensorManager

private suspend fun FlowCollector<Int?>.emitBatteryLevel(manager: IHealthStatusSensorManager) =
    emitAll(manager.batteryLevelFlow)
