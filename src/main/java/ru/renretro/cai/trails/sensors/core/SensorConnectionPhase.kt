/*
 * Lists the connection states a sensor moves through, from idle to error.
 */
package ru.renretro.cai.trails.sensors.core

/** Фаза подключения датчика. */
enum class SensorConnectionPhase {
    IDLE,
    SCANNING,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTING,
    ERROR,
}
