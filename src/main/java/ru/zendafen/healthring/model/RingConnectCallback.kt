/*
 * Declares a single callback that receives an integer state code as its result.
 */
package ru.zendafen.healthring.model

interface RingConnectCallback {
    fun onResult(stateCode: Int)
}
