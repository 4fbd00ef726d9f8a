/*
 * Re-emits the type of each manager the source flow emits, one for one, so consecutive managers of
 * the same type repeat the value; each collector restarts the source.
 */
package ru.renretro.cai.trails.sensors.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.renretro.cai.trails.sensors.core.IHealthStatusSensorManager
import ru.renretro.cai.trails.sensors.core.SensorType

/**
 * Потоковая проекция активного менеджера на его [SensorType].
 */
private class SensorTypeFlow(
    private val source: Flow<IHealthStatusSensorManager>,
) : Flow<SensorType> {

    override suspend fun collect(collector: FlowCollector<SensorType>) {
        source.collect { collector.emit(it.type) }
    }
}
