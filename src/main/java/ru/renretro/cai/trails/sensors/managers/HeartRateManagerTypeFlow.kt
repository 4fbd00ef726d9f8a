/*
 * Emits the sensor type of each manager the source emits, one per manager, without dropping
 * repeats, so two managers of one type give two emissions.
 */
package ru.renretro.cai.trails.sensors.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.renretro.cai.trails.sensors.core.IHealthStatusSensorManager
import ru.renretro.cai.trails.sensors.core.SensorType

private class HeartRateManagerTypeFlow(
    private val source: Flow<IHealthStatusSensorManager>
) : Flow<SensorType> {
    override suspend fun collect(collector: FlowCollector<SensorType>) {
        source.collect { manager -> collector.emit(manager.type) }
    }
}
