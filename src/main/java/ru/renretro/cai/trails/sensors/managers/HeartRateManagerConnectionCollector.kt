/*
 * Turns connection flags from the owner's active manager into published states. True publishes
 * CONNECTED with the manager's current id and name, while false may publish IDLE or schedule a
 * reconnect. The owner's state, manual-disconnect flag and sensor storage are read afresh at each
 * emission.
 */
package ru.renretro.cai.trails.sensors.managers

import kotlinx.coroutines.flow.FlowCollector
import ru.renretro.cai.trails.sensors.core.SensorConnectionPhase

private class HeartRateManagerConnectionCollector(
    private val owner: HeartRateManager
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val manager = owner._activeManagerFlow.value

        if (value) {
            owner.publishState(
                phase = SensorConnectionPhase.CONNECTED,
                sensorType = manager.type,
                deviceId = manager.connectedIdFlow.value,
                deviceName = manager.connectedNameFlow.value,
                message = null
            )
            return
        }

        val previous = owner._connectionStateFlow.value
        // A drop counts only when the previous state was CONNECTED for this same sensor type and
        // no manual disconnect was requested.
        if (
            previous.phase != SensorConnectionPhase.CONNECTED ||
            previous.sensorType != manager.type ||
            owner.manualDisconnectRequested
        ) {
            return
        }

        val lastSensorType = owner.sensorStorage.getLastSensorType()
        val lastSensorId = owner.sensorStorage.getLastSensorId()
        if (lastSensorType != manager.type) {
            owner.publishState(
                phase = SensorConnectionPhase.IDLE,
                sensorType = manager.type,
                message = "Соединение потеряно"
            )
            return
        }

        if (lastSensorId.isNullOrBlank()) {
            owner.publishState(
                phase = SensorConnectionPhase.IDLE,
                sensorType = manager.type,
                message = "Соединение потеряно"
            )
            return
        }

        // This is reached only when storage names this sensor type and a non-blank id, so the
        // reconnect targets that remembered sensor.
        owner.scheduleReconnect(lastSensorType, lastSensorId)
    }
}
