/*
 * A functional interface that hands each RingStatus snapshot to a Kotlin lambda.
 */
package ru.zendafen.healthring.model

fun interface RingStatusListener {
    fun onStatusChanged(status: RingStatus)
}
