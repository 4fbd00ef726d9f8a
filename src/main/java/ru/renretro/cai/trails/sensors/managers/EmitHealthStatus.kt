/*
 * Relays each health status from the manager's status flow to this collector unchanged, suspending
 * for as long as that flow keeps running.
 */
package ru.renretro.cai.trails.sensors.managers

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.renretro.cai.trails.sensors.core.HealthStatus
import ru.renretro.cai.trails.sensors.core.IHealthStatusSensorManager

private suspend fun FlowCollector<HealthStatus>.emitHealthStatus(manager: IHealthStatusSensorManager) =
    emitAll(manager.healthStatusFlow)
