/*
 * Holds what is known on the device about one session, keyed by a local id, where the server id
 * may be absent.
 */
package ru.renretro.cai.trails.data.local.session

data class SessionLocalState(
    val localId: String,
    val serverSessionId: Long? = null,
    val routeId: Long? = null,
    val modeId: Long? = null,
    val kind: String? = null,
    val finishedLocally: Boolean = false,
    val telemetryClosed: Boolean = false
)
