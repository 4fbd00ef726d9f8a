/*
 * Records session actions taken without a connection as pending operations in SessionLocalStore,
 * hands callers placeholder DTOs with negative ids, and later replays those operations against the
 * server repositories. A replayed start binds the local id to a server session id, and every later
 * operation looks that id up through resolveServerSessionId, so starts must run before the
 * operations that depend on them. Telemetry points are uploaded through SessionFinishSync: one
 * batch per periodic flush, or a full drain before finishing. The outcome of a finish is written
 * back by applyDrainOutcome. The public suspending entry points run their bodies inside syncGate,
 * and the private *Unlocked helpers are called only from within those bodies.
 */
package ru.renretro.cai.trails.domain.sync

import com.google.gson.Gson
import java.time.LocalDateTime
import java.util.UUID
import kotlin.math.absoluteValue
import javax.inject.Inject
import javax.inject.Singleton
import ru.renretro.cai.trails.data.api.v2.dto.CheckpointVisitDto
import ru.renretro.cai.trails.data.api.v2.dto.FinishSessionResponseDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionStatus
import ru.renretro.cai.trails.data.api.v2.dto.StartFreeSessionRequest
import ru.renretro.cai.trails.data.api.v2.dto.StartSessionRequest
import ru.renretro.cai.trails.data.api.v2.dto.UpdateCheckpointRequest
import ru.renretro.cai.trails.data.api.v2.dto.VisitCheckpointRequest
import ru.renretro.cai.trails.data.local.SessionLocationLog
import ru.renretro.cai.trails.data.local.session.PendingOperation
import ru.renretro.cai.trails.data.local.session.PendingOperationType
import ru.renretro.cai.trails.data.local.session.SessionLocalState
import ru.renretro.cai.trails.data.local.session.SessionLocalStore
import ru.renretro.cai.trails.data.local.session.TelemetryPointRecord
import ru.renretro.cai.trails.domain.repos.v2.CheckpointVisitRepositoryV2
import ru.renretro.cai.trails.domain.repos.v2.SessionRepositoryV2
import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryApi

@Singleton
class SessionOfflineSync @Inject constructor(
    private val localStore: SessionLocalStore,
    private val sessionRepository: SessionRepositoryV2,
    private val checkpointVisitRepository: CheckpointVisitRepositoryV2,
    private val telemetryApi: SessionTelemetryApi,
    private val gson: Gson,
) {
    /**
     * syncAll, periodicFlush and finishWithDrain each wrap their bodies in this gate.
     * processOperation's FINISH branch calls drainThenFinishUnlocked directly, because it already
     * runs inside the gate.
     */
    private val syncGate = ExclusiveSyncGate()

    /**
     * Offline ids from offlineSessionId are always negative. Server ids are expected to be
     * positive, since periodicFlush skips any serverId <= 0, so zero does not count as offline
     * here.
     */
    fun isOfflineSessionId(sessionId: Long): Boolean = sessionId < 0

    fun createOfflineSession(
        routeId: Long,
        modeId: Long,
        routeName: String?,
        modeName: String?,
        kind: String = "ROUTE",
    ): SessionDto {
        // The local id keys the saved state, the pending operations and the telemetry points.
        // serverSessionId stays null until the replayed start calls bindServerSession.
        val localSessionId = localStore.newLocalSessionId()
        localStore.saveSessionState(
            SessionLocalState(
                localId = localSessionId,
                serverSessionId = null,
                routeId = routeId,
                modeId = modeId,
                kind = kind,
            ),
        )
        // Until the session is bound, callers know it only by this negative id. localIdForSession
        // maps any negative id back to the saved local id.
        val offlineId = offlineSessionId(localSessionId)
        // The payload carries clientSessionId = localSessionId, and processOperation forwards it
        // to the repository on replay. kind "FREE_WALK" selects the free-session type and payload,
        // and any other kind selects the route start.
        localStore.appendPending(
            PendingOperation(
                id = UUID.randomUUID().toString(),
                type = if (kind == "FREE_WALK") {
                    PendingOperationType.START_FREE_SESSION
                } else {
                    PendingOperationType.START_SESSION
                },
                sessionLocalId = localSessionId,
                payloadJson = if (kind == "FREE_WALK") {
                    gson.toJson(
                        StartFreeSessionRequest(clientSessionId = localSessionId),
                    )
                } else {
                    gson.toJson(
                        StartSessionRequest(
                            routeId = routeId,
                            modeId = modeId,
                            clientSessionId = localSessionId,
                        ),
                    )
                },
            ),
        )
        // startedAt comes from the device clock at queue time, and userId is 0 because no server
        // response exists yet.
        return SessionDto(
            id = offlineId,
            userId = 0L,
            routeId = routeId,
            modeId = modeId,
            routeName = routeName,
            modeName = modeName,
            startedAt = LocalDateTime.now(),
            status = SessionStatus.IN_PROGRESS,
            0,
            null,
            kind = kind,
        )
    }

    /**
     * Routes through createOfflineSession with routeId and modeId 0 and kind FREE_WALK, so the
     * queued payload holds only the client session id.
     */
    fun createOfflineFreeSession(): SessionDto =
        createOfflineSession(
            routeId = 0L,
            modeId = 0L,
            routeName = "Свободная прогулка",
            modeName = "Свободная",
            kind = "FREE_WALK",
        )

    fun queueVisit(
        sessionLocalId: String,
        serverSessionId: Long?,
        request: VisitCheckpointRequest,
    ): CheckpointVisitDto {
        // serverSessionId may be null when the session is not bound yet. On replay,
        // resolveServerSessionId fills it in from the local id.
        localStore.appendPending(
            PendingOperation(
                id = UUID.randomUUID().toString(),
                type = PendingOperationType.VISIT,
                sessionLocalId = sessionLocalId,
                serverSessionId = serverSessionId,
                payloadJson = gson.toJson(request),
            ),
        )
        // The placeholder id is the negated current time in milliseconds, e.g. 1_700_000_000_000
        // becomes -1_700_000_000_000. sessionId falls back to the offline id, and visitedAt falls
        // back to now when the request has none.
        return CheckpointVisitDto(
            id = -System.currentTimeMillis(),
            sessionId = serverSessionId ?: offlineSessionId(sessionLocalId),
            checkpointNumber = request.checkpointNumber,
            visitedAt = request.visitedAt ?: LocalDateTime.now(),
            visitMethod = request.visitMethod,
            controlPointId = request.controlPointId,
            heartRate = request.heartRate,
            notes = request.notes,
            photos = request.photos,
        )
    }

    /**
     * The payload is an empty JSON object because processOperation ignores payloads for PAUSE,
     * RESUME and FINISH and only needs the resolved server id.
     */
    fun queuePause(sessionLocalId: String, serverSessionId: Long?) {
        localStore.appendPending(
            PendingOperation(
                id = UUID.randomUUID().toString(),
                type = PendingOperationType.PAUSE,
                sessionLocalId = sessionLocalId,
                serverSessionId = serverSessionId,
                payloadJson = "{}",
            ),
        )
    }

    fun queueResume(sessionLocalId: String, serverSessionId: Long?) {
        localStore.appendPending(
            PendingOperation(
                id = UUID.randomUUID().toString(),
                type = PendingOperationType.RESUME,
                sessionLocalId = sessionLocalId,
                serverSessionId = serverSessionId,
                payloadJson = "{}",
            ),
        )
    }

    fun queueFinish(sessionLocalId: String, serverSessionId: Long?) {
        // At most one unsynced FINISH is kept per local session. This lets applyDrainOutcome call
        // queueFinish again after a deferred finish without stacking duplicates.
        val alreadyQueued = localStore.loadPending().any {
            !it.synced && it.type == PendingOperationType.FINISH &&
                it.sessionLocalId == sessionLocalId
        }
        if (!alreadyQueued) {
            localStore.appendPending(
                PendingOperation(
                    id = UUID.randomUUID().toString(),
                    type = PendingOperationType.FINISH,
                    sessionLocalId = sessionLocalId,
                    serverSessionId = serverSessionId,
                    payloadJson = "{}",
                ),
            )
        }
        // Runs even when a FINISH was already queued, so repeated calls leave the same state.
        localStore.markFinishedLocally(sessionLocalId)
    }

    /**
     * Each call appends a new operation with no deduplication. Indices are replayed in the order
     * they were queued.
     */
    fun queueCheckpointIndex(
        sessionLocalId: String,
        serverSessionId: Long?,
        checkpointIndex: Int,
    ) {
        localStore.appendPending(
            PendingOperation(
                id = UUID.randomUUID().toString(),
                type = PendingOperationType.UPDATE_CHECKPOINT,
                sessionLocalId = sessionLocalId,
                serverSessionId = serverSessionId,
                payloadJson = gson.toJson(UpdateCheckpointRequest(checkpointIndex)),
            ),
        )
    }

    /**
     * Returns the number of operations marked synced in this pass. Failed operations stay pending
     * for the next pass, so the result is always success.
     */
    suspend fun syncAll(): Result<Int> = syncGate.exclusive {
        val synced = syncAllUnlocked()
        localStore.clearSessionStateIfSynced()
        Result.success(synced)
    }

    /**
     * Replays pending operations first, so a queued start can bind the server id before any
     * telemetry is uploaded in the same flush.
     */
    suspend fun periodicFlush(
        localIdHint: String?,
        serverIdHint: Long?,
    ): Result<Int> = syncGate.exclusive {
        syncAllUnlocked()
        val state = localStore.loadSessionState()
        // Once the session is finished locally or telemetry is closed, no batch is sent here.
        // Remaining points belong to the drain in the finish path.
        if (state?.finishedLocally == true || state?.telemetryClosed == true) {
            SessionLocationLog.i(
                "OfflineSync.periodicFlush: skip telemetry batch " +
                    "finishedLocally=${state?.finishedLocally} telemetryClosed=${state?.telemetryClosed}",
            )
            localStore.clearSessionStateIfSynced()
            return@exclusive Result.success(0)
        }
        // Stored state wins over the caller's hints. The hints apply only when a field is missing
        // from the state or no state is saved.
        val localId = state?.localId ?: localIdHint
        val serverId = state?.serverSessionId ?: serverIdHint
        // An unbound offline session has no server id, or only a negative one, so it cannot
        // receive telemetry yet.
        if (localId == null || serverId == null || serverId <= 0L) {
            SessionLocationLog.w(
                "OfflineSync.periodicFlush: skip telemetry upload " +
                    "localId=$localId serverId=$serverId",
            )
            localStore.clearSessionStateIfSynced()
            return@exclusive Result.success(0)
        }
        // maxBatches = 1 limits each flush to a single batch. The count returned is the sum of the
        // sizes the helper reports as sent.
        when (val sent = sendBatchesUnlocked(localId, serverId, maxBatches = 1)) {
            is BatchSendResult.Sent -> {
                localStore.clearSessionStateIfSynced()
                Result.success(sent.batchSizes.sum())
            }
            is BatchSendResult.Retryable -> {
                SessionLocationLog.e(
                    "OfflineSync.periodicFlush: retryable, batch kept: ${sent.error.message}",
                    sent.error,
                )
                // The batch stays unsynced and is retried on a later flush. The error reaches the
                // caller as a failure.
                Result.failure(sent.error)
            }
            is BatchSendResult.SessionClosed -> {
                SessionLocationLog.w(
                    "OfflineSync.periodicFlush: session closed (${sent.error.message}), stop telemetry retries",
                )
                // The server will not take more telemetry, so uploads are closed and the session
                // is finished. The batch sizes sent so far are passed into the outcome.
                closeAndFinishUnlocked(localId, serverId, sent.batchSizes)
                Result.success(0)
            }
        }
    }

    /**
     * Gated entry point for an explicit finish. A Deferred result has already re-queued FINISH
     * through applyDrainOutcome by the time it is returned.
     */
    suspend fun finishWithDrain(
        localId: String,
        serverId: Long,
    ): DrainThenFinish<FinishSessionResponseDto> = syncGate.exclusive {
        drainThenFinishUnlocked(localId, serverId)
    }

    /**
     * Returns true only when the operation may be marked synced. false, including any exception
     * from getOrThrow or from JSON parsing, leaves it pending for the next pass.
     */
    private suspend fun processOperation(op: PendingOperation): Boolean {
        return try {
            when (op.type) {
                PendingOperationType.START_SESSION -> {
                    // clientSessionId may be absent from older payloads, so the operation's local
                    // id is used in its place.
                    val req = gson.fromJson(op.payloadJson, StartSessionRequest::class.java)
                    val session = sessionRepository.startSession(
                        req.routeId,
                        req.modeId,
                        req.clientSessionId ?: op.sessionLocalId,
                    ).getOrThrow()
                    // Stores the server id against the local id. The VISIT, UPDATE_CHECKPOINT,
                    // PAUSE, RESUME and FINISH branches resolve it from there.
                    localStore.bindServerSession(
                        localId = op.sessionLocalId,
                        serverSessionId = session.id,
                        routeId = session.routeId,
                        modeId = session.modeId,
                        kind = session.kind,
                    )
                    true
                }
                PendingOperationType.START_FREE_SESSION -> {
                    // A payload that fails to parse does not block the start: req becomes null and
                    // the operation's local id is sent instead.
                    val req = runCatching {
                        gson.fromJson(op.payloadJson, StartFreeSessionRequest::class.java)
                    }.getOrNull()
                    val session = sessionRepository.startFreeSession(
                        req?.clientSessionId ?: op.sessionLocalId,
                    ).getOrThrow()
                    localStore.bindServerSession(
                        localId = op.sessionLocalId,
                        serverSessionId = session.id,
                        routeId = session.routeId,
                        modeId = session.modeId,
                        kind = session.kind ?: "FREE_WALK",
                    )
                    true
                }
                PendingOperationType.VISIT -> {
                    // A null result means the start has not been replayed yet. The return exits
                    // processOperation with false, and the visit waits for a later pass.
                    val serverId = localStore.resolveServerSessionId(
                        op.sessionLocalId,
                        op.serverSessionId,
                    ) ?: return false
                    val req = gson.fromJson(op.payloadJson, VisitCheckpointRequest::class.java)
                    checkpointVisitRepository.visitCheckpoint(serverId, req).getOrThrow()
                    true
                }
                PendingOperationType.UPDATE_CHECKPOINT -> {
                    val serverId = localStore.resolveServerSessionId(
                        op.sessionLocalId,
                        op.serverSessionId,
                    ) ?: return false
                    val req = gson.fromJson(op.payloadJson, UpdateCheckpointRequest::class.java)
                    sessionRepository.updateCheckpoint(serverId, req.checkpointIndex).getOrThrow()
                    true
                }
                PendingOperationType.PAUSE -> {
                    val serverId = localStore.resolveServerSessionId(
                        op.sessionLocalId,
                        op.serverSessionId,
                    ) ?: return false
                    sessionRepository.pauseSession(serverId).getOrThrow()
                    true
                }
                PendingOperationType.RESUME -> {
                    val serverId = localStore.resolveServerSessionId(
                        op.sessionLocalId,
                        op.serverSessionId,
                    ) ?: return false
                    sessionRepository.resumeSession(serverId).getOrThrow()
                    true
                }
                PendingOperationType.FINISH -> {
                    val serverId = localStore.resolveServerSessionId(
                        op.sessionLocalId,
                        op.serverSessionId,
                    )
                    // On Deferred, applyDrainOutcome has already called queueFinish. That call
                    // finds this same unsynced FINISH and appends nothing, so returning false
                    // simply retries it.
                    if (serverId != null) {
                        when (drainThenFinishUnlocked(op.sessionLocalId, serverId)) {
                            is DrainThenFinish.Completed,
                            is DrainThenFinish.ClosedWithoutBody,
                            -> true
                            is DrainThenFinish.Deferred -> false
                        }
                    } else {
                        false
                    }
                }
                // TELEMETRY_BATCH operations are marked synced at once. Points are uploaded by the
                // batch helpers, which read telemetry records directly.
                PendingOperationType.TELEMETRY_BATCH -> true
            }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * The pending list is read once per pass. Operations run one by one in stored order, and a
     * failure does not stop the ones after it. Anything appended during the pass waits for the
     * next call.
     */
    private suspend fun syncAllUnlocked(): Int {
        var synced = 0
        for (op in localStore.loadPending().filter { !it.synced }) {
            if (processOperation(op)) {
                localStore.markPendingSynced(op.id)
                synced++
            }
        }
        return synced
    }

    /**
     * Supplies SessionFinishSync with store and network callbacks. Batches are loaded through
     * nextUnsyncedBatch, each batch's event id goes through assignTelemetryEventId, and
     * discardRemaining closes uploads for this session. The outcome is then applied before it is
     * returned.
     */
    private suspend fun drainThenFinishUnlocked(
        localId: String,
        serverId: Long,
    ): DrainThenFinish<FinishSessionResponseDto> {
        val outcome = SessionFinishSync.drainThenFinish(
            loadBatch = { limit -> nextUnsyncedBatch(localId, serverId, limit) },
            persistEventId = localStore::assignTelemetryEventId,
            markSynced = localStore::markTelemetrySynced,
            submitBatch = { eventId, points ->
                SessionLocationLog.i(
                    "OfflineSync.batch: sending ${points.size} points " +
                        "serverId=$serverId eventId=${eventId.take(8)}…",
                )
                telemetryApi.submitTelemetryBatch(serverId, eventId, points)
            },
            discardRemaining = { localStore.closeTelemetryUploads(localId, serverId) },
            finish = { sessionRepository.finishSession(serverId) },
            newEventId = { UUID.randomUUID().toString() },
        )
        applyDrainOutcome(localId, serverId, outcome)
        return outcome
    }

    private suspend fun closeAndFinishUnlocked(
        localId: String,
        serverId: Long,
        batchSizes: List<Int>,
    ) {
        // Closing first makes nextUnsyncedBatch return empty from now on, so no further points go
        // to a session the server has closed.
        localStore.closeTelemetryUploads(localId, serverId)
        val outcome = SessionFinishSync.finishIdempotent(
            finish = { sessionRepository.finishSession(serverId) },
            batchSizes = batchSizes,
        )
        applyDrainOutcome(localId, serverId, outcome)
    }

    /**
     * Deferred re-queues FINISH, deduplicated by queueFinish. Completed and ClosedWithoutBody
     * close telemetry, mark the pending FINISH synced and set finishedLocally, which makes
     * periodicFlush skip telemetry afterwards.
     */
    private fun applyDrainOutcome(
        localId: String,
        serverId: Long,
        outcome: DrainThenFinish<*>,
    ) {
        when (outcome) {
            is DrainThenFinish.Deferred -> {
                SessionLocationLog.w(
                    "OfflineSync.finish: deferred after batches=${outcome.batchSizes}, " +
                        "finish not completed",
                )
                queueFinish(localId, serverId)
            }
            is DrainThenFinish.Completed,
            is DrainThenFinish.ClosedWithoutBody,
            -> {
                localStore.closeTelemetryUploads(localId, serverId)
                localStore.markPendingFinishSynced(localId)
                localStore.markFinishedLocally(localId)
            }
        }
    }

    /**
     * Same callbacks as the drain, but without discard or finish. periodicFlush passes maxBatches
     * = 1, and the result tells it whether to retry, count the points or close the session.
     */
    private suspend fun sendBatchesUnlocked(
        localId: String,
        serverId: Long,
        maxBatches: Int?,
    ): BatchSendResult =
        SessionFinishSync.sendBatches(
            loadBatch = { limit -> nextUnsyncedBatch(localId, serverId, limit) },
            persistEventId = localStore::assignTelemetryEventId,
            markSynced = localStore::markTelemetrySynced,
            submitBatch = { eventId, points ->
                SessionLocationLog.i(
                    "OfflineSync.batch: sending ${points.size} points " +
                        "serverId=$serverId eventId=${eventId.take(8)}…",
                )
                telemetryApi.submitTelemetryBatch(serverId, eventId, points)
            },
            newEventId = { UUID.randomUUID().toString() },
            maxBatches = maxBatches,
        )

    private fun nextUnsyncedBatch(
        localId: String,
        serverId: Long,
        limit: Int,
    ): List<TelemetryPointRecord> {
        // The closed flag is read again for every batch, so closing uploads stops a drain between
        // batches.
        val state = localStore.loadSessionState()
        if (state?.telemetryClosed == true) return emptyList()
        // Points stored under this local id are used first.
        val primary = localStore.loadUnsyncedTelemetry(localId, limit)
        if (primary.isNotEmpty()) return primary
        // Points stored under another local id but for the same server session
        val recovered = localStore.loadUnsyncedTelemetryForServerSession(serverId, limit)
        // Logged only when the fallback actually finds points.
        if (recovered.isNotEmpty()) {
            SessionLocationLog.w(
                "OfflineSync.batch: recovering ${recovered.size} orphaned points for serverId=$serverId",
            )
        }
        return recovered
    }

    /**
     * Any negative id returns the saved state's local id, whichever offline session it came from.
     * A positive id returns it only when it equals the bound server id.
     */
    fun localIdForSession(sessionId: Long): String? {
        val state = localStore.loadSessionState() ?: return null
        if (state.serverSessionId == sessionId || sessionId < 0) return state.localId
        return null
    }

    /** Offline sessions get a negative id derived from the local id, never zero. */
    private fun offlineSessionId(localId: String): Long =
        -(localId.hashCode().toLong().absoluteValue.let { if (it == 0L) 1L else it })
}
