/*
 * Height and width request, both defaulting to 100 when omitted.
 */
package ru.zendafen.healthring.ecg

data class SplineRequest(
    val height: Int = 100,
    val width: Int = 100,
)
