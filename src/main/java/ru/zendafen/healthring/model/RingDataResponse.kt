/*
 * An immutable result holding an integer code, a float ratio and a nullable map of nullable
 * values.
 */
package ru.zendafen.healthring.model

data class RingDataResponse(
    val code: Int,
    val ratio: Float,
    val data: Map<String, Any?>?,
)
