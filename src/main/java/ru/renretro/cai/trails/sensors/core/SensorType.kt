/*
 * Sensor kinds named by connection states, scan results and the last-sensor store.
 */
package ru.renretro.cai.trails.sensors.core

enum class SensorType {
    CALLIBRI,
    POLAR,
    RING,
    MOCK
}
