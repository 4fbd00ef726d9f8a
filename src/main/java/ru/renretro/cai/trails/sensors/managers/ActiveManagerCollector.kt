/*
 * Maps each Boolean connection signal of the active sensor manager onto HeartRateManager's
 * published connection state. True publishes CONNECTED with the active manager's type, id and
 * name. False is ignored unless the state is CONNECTED for that same type and no manual disconnect
 * was requested. In that case it either schedules a reconnect or publishes IDLE.
 */
package ru.renretro.cai.trails.sensors.managers

import kotlinx.coroutines.flow.FlowCollector
import ru.renretro.cai.trails.sensors.core.SensorConnectionPhase

private class ActiveManagerCollector(
    private val manager: HeartRateManager,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val activeManager = manager._activeManagerFlow.value
        if (value) {
            manager.publishState(
                phase = SensorConnectionPhase.CONNECTED,
                sensorType = activeManager.type,
                deviceId = activeManager.connectedIdFlow.value,
                deviceName = activeManager.connectedNameFlow.value,
                message = null,
            )
        } else {
            val currentState = manager._connectionStateFlow.value
            if (
                currentState.phase == SensorConnectionPhase.CONNECTED &&
                currentState.sensorType == activeManager.type &&
                !manager.manualDisconnectRequested
            ) {
                // Обрыв без запроса пользователя: переподключение к последнему датчику того же типа
                val type = manager.sensorStorage.getLastSensorType()
                val id = manager.sensorStorage.getLastSensorId()
                // Reconnects only if the stored last sensor has the active manager's type and a
                // non-blank id. A null or blank id falls through to IDLE.
                if (type == activeManager.type && !id.isNullOrBlank()) {
                    manager.scheduleReconnect(type, id)
                } else {
                    manager.publishState(
                        phase = SensorConnectionPhase.IDLE,
                        sensorType = activeManager.type,
                        message = "Соединение потеряно",
                    )
                }
            }
        }
    }
}
