/*
 * Uploads stored telemetry points in batches through caller-supplied callbacks and then closes the
 * session with a finish call. drainThenFinish runs sendBatches with no batch cap and maps its
 * outcome: Retryable becomes Deferred without calling finish, SessionClosed discards what is left
 * and then finishes, Sent finishes directly. Every storage and network action goes through the
 * lambdas, so the object keeps no state between calls.
 */
package ru.renretro.cai.trails.domain.sync

import ru.renretro.cai.trails.data.local.session.TelemetryPointRecord

/**
 * Поочерёдно отправляет батчи, затем вызывает finish.
 *
 * Идемпотентность:
 * - один clientEventId на батч (не перегенерировать при retry/finish);
 * - если SESSION_CLOSED во время drain — отбрасываем остаток и всё равно вызываем finish;
 * - при RETRYABLE — не вызываем finish (результат Deferred).
 */
object SessionFinishSync {

    const val BATCH_LIMIT = 100

    /**
     * Один clientEventId на всё содержимое батча: берём у точек, если он у них единственный,
     * либо генерируем один на батч.
     */
    fun resolveEventId(
        points: List<TelemetryPointRecord>,
        newEventId: () -> String,
    ): String {
        // Nulls are dropped before counting, so a batch whose ids are [a, a, null] reuses a, while
        // [a, b] or all-null ids get a freshly generated id.
        val existing = points.mapNotNull { it.clientEventId }.distinct()
        return if (existing.size == 1) existing.single() else newEventId()
    }

    /**
     * @param maxBatches null = слать до пустой очереди; см. [drainThenFinish] для закрытия сессии.
     */
    suspend fun sendBatches(
        loadBatch: (Int) -> List<TelemetryPointRecord>,
        persistEventId: (pointIds: List<String>, eventId: String) -> Unit,
        markSynced: (pointIds: List<String>) -> Unit,
        submitBatch: suspend (eventId: String, batch: List<TelemetryPointRecord>) -> Result<Unit>,
        newEventId: () -> String,
        batchSize: Int = BATCH_LIMIT,
        maxBatches: Int? = null,
    ): BatchSendResult {
        val sizes = mutableListOf<Int>()
        val eventIds = mutableListOf<String>()
        var sent = 0
        // Only successful batches reach sent++, because any failure returns earlier. maxBatches =
        // 0 loads nothing and returns Sent with empty lists.
        while (maxBatches == null || sent < maxBatches) {
            val loaded = loadBatch(batchSize)
            if (loaded.isEmpty()) break
            val eventId = resolveEventId(loaded, newEventId)
            val ids = loaded.map { it.id }
            // The id is stored before submitting. If the submit fails and loadBatch later returns
            // the same points carrying that id, resolveEventId picks it again instead of
            // generating a new one.
            if (loaded.any { it.clientEventId != eventId }) {
                persistEventId(ids, eventId)
            }
            val batch = loaded.map { record ->
                if (record.clientEventId == eventId) record else record.copy(clientEventId = eventId)
            }
            // fold is inline, so the return inside onFailure exits sendBatches itself. The result
            // then holds only the sizes of batches that were acknowledged earlier.
            submitBatch(eventId, batch).fold(
                onSuccess = {
                    markSynced(ids)
                    sizes.add(batch.size)
                    eventIds.add(eventId)
                },
                onFailure = { throwable ->
                    return when (TelemetrySyncErrors.classify(throwable)) {
                        SyncFailureKind.SESSION_CLOSED -> BatchSendResult.SessionClosed(sizes, throwable)
                        SyncFailureKind.RETRYABLE -> BatchSendResult.Retryable(sizes, throwable)
                    }
                },
            )
            sent++
        }
        // With 250 pending points, batchSize 100 and a loadBatch that returns up to the limit,
        // sizes is [100, 100, 50] and the fourth load comes back empty.
        return BatchSendResult.Sent(sizes, eventIds)
    }

    suspend fun <T> drainThenFinish(
        loadBatch: (Int) -> List<TelemetryPointRecord>,
        persistEventId: (pointIds: List<String>, eventId: String) -> Unit,
        markSynced: (pointIds: List<String>) -> Unit,
        discardRemaining: () -> Unit,
        submitBatch: suspend (eventId: String, batch: List<TelemetryPointRecord>) -> Result<Unit>,
        finish: suspend () -> Result<T>,
        newEventId: () -> String,
        batchSize: Int = BATCH_LIMIT,
    ): DrainThenFinish<T> {
        val sent =
            sendBatches(
                loadBatch = loadBatch,
                persistEventId = persistEventId,
                markSynced = markSynced,
                submitBatch = submitBatch,
                newEventId = newEventId,
                batchSize = batchSize,
            )
        when (sent) {
            is BatchSendResult.Retryable -> return DrainThenFinish.Deferred(sent.batchSizes)
            is BatchSendResult.SessionClosed -> {
                // Unsent points, including the rejected batch, are discarded before finish runs.
                discardRemaining()
                return finishIdempotent(finish, sent.batchSizes)
            }
            is BatchSendResult.Sent -> return finishIdempotent(finish, sent.batchSizes)
        }
    }

    /** Вызывает finish и сводит ошибку к ClosedWithoutBody (SESSION_CLOSED) или Deferred (RETRYABLE). */
    suspend fun <T> finishIdempotent(
        finish: suspend () -> Result<T>,
        batchSizes: List<Int>,
    ): DrainThenFinish<T> {
        // The same batchSizes list is carried into every outcome, so callers see what was
        // delivered even when finish fails.
        return finish().fold(
            onSuccess = { response -> DrainThenFinish.Completed(response, batchSizes) },
            onFailure = { throwable ->
                when (TelemetrySyncErrors.classify(throwable)) {
                    SyncFailureKind.SESSION_CLOSED -> DrainThenFinish.ClosedWithoutBody(batchSizes)
                    SyncFailureKind.RETRYABLE -> DrainThenFinish.Deferred(batchSizes)
                }
            },
        )
    }
}
