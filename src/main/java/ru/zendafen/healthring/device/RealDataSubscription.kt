/*
 * Functional interface with one unsubscribe method, so a lambda can implement it.
 */
package ru.zendafen.healthring.device

fun interface RealDataSubscription {
    fun unsubscribe()
}
