package ru.renretro.cai.trails.domain.sync

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Общий in-process gate: сериализует выполнение блоков через один общий [Mutex].
 */
class ExclusiveSyncGate {
    /**
     * Mutex is not reentrant: nested exclusive calls on one gate suspend forever.
     */
    private val mutex = Mutex()

    /** Runs [block] exclusively and guarantees unlock even when the block throws. */
    suspend fun <T> exclusive(block: suspend () -> T): T = mutex.withLock { block() }
}
