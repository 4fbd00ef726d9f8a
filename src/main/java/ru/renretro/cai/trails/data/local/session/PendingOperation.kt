/*
 * Describes one queued operation tied to a session by local id, with its payload held as raw JSON
 * text.
 */
package ru.renretro.cai.trails.data.local.session

data class PendingOperation(
    val id: String,
    val type: PendingOperationType,
    val sessionLocalId: String,
    val serverSessionId: Long? = null,
    val payloadJson: String,
    val createdAtEpochMs: Long = System.currentTimeMillis(),
    val synced: Boolean = false,
    val lastError: String? = null
)
