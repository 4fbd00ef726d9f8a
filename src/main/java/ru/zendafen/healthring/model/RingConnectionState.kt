/*
 * Enumerates seven connection states, including timeout, Bluetooth off and an unknown fallback.
 */
package ru.zendafen.healthring.model

enum class RingConnectionState {
    READY,
    CONNECTING,
    DISCONNECTED,
    DISCONNECTING,
    TIMEOUT,
    BLUETOOTH_OFF,
    UNKNOWN,
}
