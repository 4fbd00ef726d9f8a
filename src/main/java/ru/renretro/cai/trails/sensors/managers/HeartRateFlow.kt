/*
 * Re-emits each HealthStatus from the source flow as its heartRate value, one for one, collecting
 * the source anew for every collector.
 */
package ru.renretro.cai.trails.sensors.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.renretro.cai.trails.sensors.core.HealthStatus

/**
 * Потоковая проекция состояния датчика на пульс из [HealthStatus].
 */
private class HeartRateFlow(
    private val source: Flow<HealthStatus>,
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        source.collect { collector.emit(it.heartRate) }
    }
}
