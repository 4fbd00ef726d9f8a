/*
 * A single-method functional interface, so a Kotlin lambda can receive each RingDataResponse.
 */
package ru.zendafen.healthring.model

fun interface RingDataCallback {
    fun onResponse(response: RingDataResponse)
}
