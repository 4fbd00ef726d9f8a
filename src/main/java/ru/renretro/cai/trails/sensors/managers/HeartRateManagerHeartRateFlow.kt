/*
 * Re-emits each health status from the source as just its heart rate. Each collect call collects
 * the source afresh and returns when the source completes.
 */
package ru.renretro.cai.trails.sensors.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.renretro.cai.trails.sensors.core.HealthStatus

private class HeartRateManagerHeartRateFlow(
    private val source: Flow<HealthStatus>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        source.collect { status -> collector.emit(status.heartRate) }
    }
}
