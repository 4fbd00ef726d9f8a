/*
 * Lists the kinds of work a PendingOperation can carry.
 */
package ru.renretro.cai.trails.data.local.session

enum class PendingOperationType {
    START_SESSION,
    START_FREE_SESSION,
    VISIT,
    UPDATE_CHECKPOINT,
    PAUSE,
    RESUME,
    FINISH,
    TELEMETRY_BATCH
}
