/*
 * An immutable snapshot pairing a raw state code with its enum state, device identity and
 * readiness flag.
 */
package ru.zendafen.healthring.model

data class RingStatus(
    val stateCode: Int,
    val state: RingConnectionState,
    val deviceMac: String?,
    val deviceName: String?,
    val isReady: Boolean,
)
