/*
 * An immutable scan result holding a MAC string, an optional name and an rssi integer.
 */
package ru.zendafen.healthring.model

data class ScannedDevice(
    val mac: String,
    val name: String?,
    val rssi: Int,
)
