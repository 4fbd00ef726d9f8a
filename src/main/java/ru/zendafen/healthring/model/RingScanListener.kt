/*
 * A functional interface invoked with a ScannedDevice, usable as a Kotlin lambda.
 */
package ru.zendafen.healthring.model

fun interface RingScanListener {
    fun onDeviceFound(device: ScannedDevice)
}
