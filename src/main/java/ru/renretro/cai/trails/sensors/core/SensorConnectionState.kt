/*
 * Immutable snapshot of a sensor connection: phase, device, operation, optional message, and a
 * construction-time timestamp that copy() keeps unless given anew.
 */
package ru.renretro.cai.trails.sensors.core

data class SensorConnectionState(
    val phase: SensorConnectionPhase = SensorConnectionPhase.IDLE,
    val sensorType: SensorType? = null,
    val deviceId: String? = null,
    val deviceName: String? = null,
    val message: String? = null,
    val operationId: Long = 0L,
    val updatedAtEpochMs: Long = System.currentTimeMillis()
) {
    /**
     * Busy only in the four transitional phases; IDLE and CONNECTED are not.
     */
    val isBusy: Boolean
        get() = phase == SensorConnectionPhase.SCANNING ||
            phase == SensorConnectionPhase.CONNECTING ||
            phase == SensorConnectionPhase.RECONNECTING ||
            phase == SensorConnectionPhase.DISCONNECTING

    val isConnected: Boolean
        get() = phase == SensorConnectionPhase.CONNECTED
}
