/*
 * Tracks one current walking session, either on a route or as a free walk, and exposes it through
 * four StateFlows: session, checkpoints, visits and route detail. Server calls go through the
 * three repositories, and successful changes are copied into ActiveSessionCache by
 * persistSnapshot, so hydrateFromCache can restore the flows when the server cannot be reached.
 * SessionLocalStore keeps a local session id bound to the server id. An IOException during create,
 * visit, pause, resume or finish sends the work to SessionOfflineSync queues and updates the flows
 * as if it had succeeded. Most entry points set the session flow first, then load checkpoints,
 * visits and route detail, and save the snapshot last.
 */
package ru.renretro.cai.trails.domain.managers

import android.util.Log
import java.io.IOException
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.renretro.cai.trails.data.api.v2.dto.CheckpointVisitDto
import ru.renretro.cai.trails.data.api.v2.dto.FinishSessionResponseDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteCheckpointDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteDetailDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteHistoryDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteHistoryStatus
import ru.renretro.cai.trails.data.api.v2.dto.RouteInfoDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteModeInfoDto
import ru.renretro.cai.trails.data.api.v2.dto.RouteModeType
import ru.renretro.cai.trails.data.api.v2.dto.RouteReportDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionDto
import ru.renretro.cai.trails.data.api.v2.dto.SessionStatus
import ru.renretro.cai.trails.data.api.v2.dto.VisitCheckpointRequest
import ru.renretro.cai.trails.data.api.v2.dto.VisitMethod
import ru.renretro.cai.trails.data.api.v2.dto.isFreeWalk
import ru.renretro.cai.trails.data.local.session.ActiveSessionCache
import ru.renretro.cai.trails.data.local.session.ActiveSessionSnapshot
import ru.renretro.cai.trails.data.local.session.SessionLocalState
import ru.renretro.cai.trails.data.local.session.SessionLocalStore
import ru.renretro.cai.trails.domain.repos.v2.CheckpointVisitRepositoryV2
import ru.renretro.cai.trails.domain.repos.v2.RouteRepositoryV2
import ru.renretro.cai.trails.domain.repos.v2.SessionRepositoryV2
import ru.renretro.cai.trails.domain.sync.DrainThenFinish
import ru.renretro.cai.trails.domain.sync.SessionOfflineSync
import ru.renretro.cai.trails.domain.sync.SyncFailureKind
import ru.renretro.cai.trails.domain.sync.TelemetrySyncErrors

/**
 * A single injected instance, so every caller shares the same four flows and the same cache.
 */
@Singleton
class SessionManagerV2 @Inject constructor(
    private val sessionRepository: SessionRepositoryV2,
    private val routeRepository: RouteRepositoryV2,
    private val checkpointVisitRepository: CheckpointVisitRepositoryV2,
    private val activeSessionCache: ActiveSessionCache,
    private val sessionLocalStore: SessionLocalStore,
    private val offlineSync: SessionOfflineSync
) {
    /**
     * Null means there is no current session. persistSnapshot and the checkpoint lookups below
     * stop early in that case.
     */
    private val _activeSessionFlow = MutableStateFlow<SessionDto?>(null)
    val activeSessionFlow: StateFlow<SessionDto?> = _activeSessionFlow.asStateFlow()

    /**
     * Empty for free walks. Loaded per route and mode for route sessions.
     */
    private val _checkpointsFlow = MutableStateFlow<List<RouteCheckpointDto>>(emptyList())
    val checkpointsFlow: StateFlow<List<RouteCheckpointDto>> = _checkpointsFlow.asStateFlow()

    /**
     * Holds server visits and, after an IOException, locally queued visits in the same list.
     */
    private val _visitsFlow = MutableStateFlow<List<CheckpointVisitDto>>(emptyList())
    val visitsFlow: StateFlow<List<CheckpointVisitDto>> = _visitsFlow.asStateFlow()

    /**
     * Set only for route sessions. Free walks keep this null.
     */
    private val _routeDetailFlow = MutableStateFlow<RouteDetailDto?>(null)
    val routeDetailFlow: StateFlow<RouteDetailDto?> = _routeDetailFlow.asStateFlow()

    /**
     * A full reset. Unlike clearActiveSessionUi, it also wipes SessionLocalStore, so any local id
     * binding is dropped as well.
     */
    fun clear() {
        _activeSessionFlow.value = null
        _checkpointsFlow.value = emptyList()
        _visitsFlow.value = emptyList()
        _routeDetailFlow.value = null
        activeSessionCache.clear()
        sessionLocalStore.clearSessionState()
    }

    /**
     * Returns false and leaves every flow untouched when no snapshot is cached. Otherwise it
     * overwrites all four flows with the snapshot.
     */
    fun hydrateFromCache(): Boolean {
        val snap = activeSessionCache.load() ?: return false
        _activeSessionFlow.value = snap.session
        _checkpointsFlow.value = snap.checkpoints
        _visitsFlow.value = snap.visits
        _routeDetailFlow.value = snap.routeDetail
        return true
    }

    /**
     * Does nothing while no session is active, so calls made after a clear never write an empty
     * snapshot. Because it reads all four flows at once, it is called after each flow change so
     * the cache matches what observers see.
     */
    private fun persistSnapshot() {
        val session = _activeSessionFlow.value ?: return
        activeSessionCache.save(
            ActiveSessionSnapshot(
                session = session,
                checkpoints = _checkpointsFlow.value,
                visits = _visitsFlow.value,
                routeDetail = _routeDetailFlow.value
            )
        )
    }

    /**
     * Asks the server first. A lookup that fails becomes null through getOrNull, so it is handled
     * exactly like "no active session".
     */
    suspend fun refreshActiveSession(): Result<SessionDto?> {
        return try {
            val active = sessionRepository.getActiveSession().getOrNull()
            if (active == null) {
                val cached = activeSessionCache.load()
                // A cached session that is not COMPLETED is still shown when the server reports
                // none. A cached COMPLETED session, or an empty cache, clears the flows instead.
                if (cached != null && cached.session.status != SessionStatus.COMPLETED) {
                    hydrateFromCache()
                    return Result.success(cached.session)
                }
                // The cache itself is left as it is here. Only the flows are reset.
                _activeSessionFlow.value = null
                _checkpointsFlow.value = emptyList()
                _visitsFlow.value = emptyList()
                _routeDetailFlow.value = null
                return Result.success(null)
            }
            // The session is published before checkpoints and visits load, so observers may
            // briefly see the new session alongside the old lists.
            _activeSessionFlow.value = active
            bindLocalForServerSession(active)
            loadCheckpointsForSession(active)
            loadVisits(active.id)
            if (active.isFreeWalk) {
                _routeDetailFlow.value = null
            } else {
                loadRouteDetails(active.routeId)
            }
            persistSnapshot()
            Result.success(active)
        } catch (e: Exception) {
            Log.e("SessionManagerV2", "Error refreshing active session", e)
            if (hydrateFromCache()) {
                Result.success(_activeSessionFlow.value)
            } else {
                Result.failure(e)
            }
        }
    }

    /**
     * Reuses the server's active session only if both routeId and modeId match. Any other active
     * session is left alone and a new one is started.
     */
    suspend fun loadOrCreateSession(routeId: Long, modeId: Long): Result<SessionDto?> {
        return try {
            val activeSession = sessionRepository.getActiveSession().getOrNull()
            if (activeSession != null &&
                activeSession.routeId == routeId &&
                activeSession.modeId == modeId
            ) {
                _activeSessionFlow.value = activeSession
                bindLocalForServerSession(activeSession)
                loadCheckpointsForSession(activeSession)
                loadVisits(activeSession.id)
                persistSnapshot()
                return Result.success(activeSession)
            }

            // The local state is saved with no server id before the start call, so the same
            // localId can be sent to the server and bound afterwards.
            val localId = sessionLocalStore.newLocalSessionId()
            sessionLocalStore.saveSessionState(
                SessionLocalState(localId, null, routeId, modeId, "ROUTE")
            )

            val newSession = sessionRepository.startSession(routeId, modeId, localId).getOrThrow()
            // Links the local id to the server session. The routeId, modeId and kind come from the
            // server's response, not from the arguments.
            sessionLocalStore.bindServerSession(localId, newSession.id, newSession.routeId, newSession.modeId, newSession.kind)
            _activeSessionFlow.value = newSession
            _visitsFlow.value = emptyList()
            _routeDetailFlow.value = null
            loadCheckpointsForSession(newSession)
            persistSnapshot()
            Result.success(newSession)
        } catch (e: Exception) {
            // Only an IOException counts as offline here. In that case an offline session is
            // created and returned as a success. Other errors are logged and returned as failures.
            if (isNetworkError(e)) {
                val offline = offlineSync.createOfflineSession(routeId, modeId, null, null)
                _activeSessionFlow.value = offline
                _visitsFlow.value = emptyList()
                loadCheckpointsForSession(offline)
                persistSnapshot()
                return Result.success(offline)
            }
            Log.e("SessionManagerV2", "Error loading/creating session", e)
            Result.failure(e)
        }
    }

    /**
     * Reuses the server's active session only when it is a free walk. A route session that is
     * still active does not block starting a new free session.
     */
    suspend fun startFreeSession(): Result<SessionDto> {
        return try {
            val active = sessionRepository.getActiveSession().getOrNull()
            if (active != null && active.isFreeWalk) {
                _activeSessionFlow.value = active
                bindLocalForServerSession(active)
                _checkpointsFlow.value = emptyList()
                _visitsFlow.value = emptyList()
                loadVisits(active.id)
                persistSnapshot()
                return Result.success(active)
            }

            // Saved with null route and mode and kind "FREE_WALK" before the server call, just as
            // loadOrCreateSession does for routes.
            val localId = sessionLocalStore.newLocalSessionId()
            sessionLocalStore.saveSessionState(
                SessionLocalState(localId, null, null, null, "FREE_WALK")
            )

            val session = sessionRepository.startFreeSession(localId).getOrThrow()
            // Falls back to "FREE_WALK" when the server returns no kind.
            sessionLocalStore.bindServerSession(localId, session.id, session.routeId, session.modeId, session.kind ?: "FREE_WALK")
            _activeSessionFlow.value = session
            _checkpointsFlow.value = emptyList()
            _visitsFlow.value = emptyList()
            persistSnapshot()
            Result.success(session)
        } catch (e: Exception) {
            // Offline free sessions start with empty checkpoint and visit lists.
            if (isNetworkError(e)) {
                val offline = offlineSync.createOfflineFreeSession()
                _activeSessionFlow.value = offline
                _checkpointsFlow.value = emptyList()
                _visitsFlow.value = emptyList()
                persistSnapshot()
                return Result.success(offline)
            }
            Log.e("SessionManagerV2", "Error starting free session", e)
            Result.failure(e)
        }
    }

    /**
     * Makes sure the local state points at this server session, without replacing a binding that
     * is already correct.
     */
    private fun bindLocalForServerSession(session: SessionDto) {
        val existing = sessionLocalStore.loadSessionState()
        // Already bound to this server id, so there is nothing to do.
        if (existing?.serverSessionId == session.id) return
        // Reuses the stored local id only while it has no server id yet. Example: stored (L1,
        // null) binds L1 to session 7, while stored (L1, 3) gets a fresh local id for session 7.
        val localId = existing?.localId?.takeIf { existing.serverSessionId == null } ?: sessionLocalStore.newLocalSessionId()
        sessionLocalStore.bindServerSession(localId, session.id, session.routeId, session.modeId, session.kind)
    }

    /**
     * Free walks have no checkpoints, so the list is emptied and saved without calling the route
     * repository.
     */
    private suspend fun loadCheckpointsForSession(session: SessionDto) {
        if (session.isFreeWalk) {
            _checkpointsFlow.value = emptyList()
            persistSnapshot()
        } else {
            loadCheckpoints(session.routeId, session.modeId)
        }
    }

    /**
     * The only test that separates offline handling from real failures throughout this class.
     */
    private fun isNetworkError(e: Throwable): Boolean {
        return e is IOException
    }

    /**
     * Получить список всех незавершённых сессий пользователя
     */
    suspend fun getUnfinishedSessions(): Result<List<SessionDto>> {
        // Both lookups must succeed. If either getOrThrow throws, the whole call fails.
        return try {
            val inProgress = sessionRepository.getAllSessions(SessionStatus.IN_PROGRESS).getOrThrow()
            val paused = sessionRepository.getAllSessions(SessionStatus.PAUSED).getOrThrow()
            // distinctBy keeps the first copy of an id, so the IN_PROGRESS entry wins over a
            // PAUSED duplicate. The list is ordered newest startedAt first.
            val merged = (inProgress + paused)
                .distinctBy { it.id }
                .sortedByDescending { it.startedAt }
            Result.success(merged)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Найти последнюю начатую незавершённую сессию для конкретного маршрута и режима
     */
    suspend fun findUnfinishedSession(routeId: Long, modeId: Long): Result<SessionDto?> {
        // Builds on getUnfinishedSessions, so it needs the same two server lookups.
        return try {
            val unfinished = getUnfinishedSessions().getOrThrow()
            val session = unfinished
                .filter { it.routeId == routeId && it.modeId == modeId }
                .maxByOrNull { it.startedAt.toEpochSecond(ZoneOffset.UTC) }
            Result.success(session)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Переключиться на существующую сессию
     */
    suspend fun switchToSession(sessionId: Long): Result<SessionDto> {
        // Pauses a different session that is IN_PROGRESS first, then opens the requested one.
        return try {
            val current = sessionRepository.getActiveSession().getOrNull()
            // The result of pauseSession is not checked, so a failed pause does not stop the
            // switch.
            if (current != null && current.id != sessionId && current.status == SessionStatus.IN_PROGRESS) {
                sessionRepository.pauseSession(current.id)
            }
            var session = sessionRepository.getSessionById(sessionId).getOrThrow()
            // A PAUSED target is resumed, and the resumed copy from the server replaces the
            // fetched one.
            if (session.status == SessionStatus.PAUSED) {
                session = sessionRepository.resumeSession(sessionId).getOrThrow()
            }
            _activeSessionFlow.value = session
            bindLocalForServerSession(session)
            loadCheckpointsForSession(session)
            loadVisits(session.id)
            if (session.isFreeWalk) {
                _routeDetailFlow.value = null
            } else {
                loadRouteDetails(session.routeId)
            }
            persistSnapshot()
            Result.success(session)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Начать заново (отменить старую и создать новую)
     */
    suspend fun restartSession(routeId: Long, modeId: Long, oldSessionId: Long): Result<SessionDto> {
        // Pauses any other running session, abandons the old one, then starts a fresh session
        // through the same local-id handshake that loadOrCreateSession uses.
        return try {
            val current = sessionRepository.getActiveSession().getOrNull()
            if (current != null && current.id != oldSessionId && current.status == SessionStatus.IN_PROGRESS) {
                sessionRepository.pauseSession(current.id)
            }
            // The result of the abandon call is ignored. Only a failure of startSession makes the
            // whole restart fail.
            sessionRepository.abandonSession(oldSessionId)
            val localId = sessionLocalStore.newLocalSessionId()
            sessionLocalStore.saveSessionState(SessionLocalState(localId, null, routeId, modeId, "ROUTE"))
            val newSession = sessionRepository.startSession(routeId, modeId, localId).getOrThrow()
            sessionLocalStore.bindServerSession(localId, newSession.id, newSession.routeId, newSession.modeId, newSession.kind)
            _activeSessionFlow.value = newSession
            _visitsFlow.value = emptyList()
            // Uses the arguments rather than the new session's route and mode. Route detail is not
            // reloaded here.
            loadCheckpoints(routeId, modeId)
            persistSnapshot()
            Result.success(newSession)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Public so screens can refresh route detail on their own. A failure leaves the previous
     * detail in the flow.
     */
    suspend fun loadRouteDetails(routeId: Long): Result<RouteDetailDto> {
        return try {
            val routeDetail = routeRepository.getRouteById(routeId).getOrThrow()
            _routeDetailFlow.value = routeDetail
            persistSnapshot()
            Result.success(routeDetail)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * A failure is only logged, so callers carry on with whatever the catch block leaves in the
     * list.
     */
    private suspend fun loadCheckpoints(routeId: Long, modeId: Long) {
        try {
            val checkpoints = routeRepository.getCheckpoints(routeId, modeId).getOrThrow()
            _checkpointsFlow.value = checkpoints
            persistSnapshot()
        } catch (e: Exception) {
            // Checkpoints of another route or mode are not left in place of the ones that failed.
            _checkpointsFlow.update { list -> list.filter { it.routeId == routeId && it.modeId == modeId } }
            Log.e("SessionManagerV2", "Error loading checkpoints", e)
        }
    }

    /**
     * A failure is logged and the previous visit list stays in place.
     */
    private suspend fun loadVisits(sessionId: Long) {
        try {
            val visits = checkpointVisitRepository.getCheckpointVisits(sessionId).getOrThrow()
            _visitsFlow.value = visits
            persistSnapshot()
        } catch (e: Exception) {
            Log.e("SessionManagerV2", "Error loading visits", e)
        }
    }

    /**
     * A successful server visit is appended to the visit list. On an IOException the visit is
     * queued offline and the queued record is appended instead, so the UI counts it as visited
     * either way.
     */
    suspend fun visitCheckpoint(
        sessionId: Long,
        checkpointNumber: Int,
        visitMethod: VisitMethod,
        controlPointId: Long? = null,
        heartRate: Int? = null
    ): Result<CheckpointVisitDto> {
        return try {
            // visitedAt is taken when the request is built, on the device clock.
            val request = VisitCheckpointRequest(
                checkpointNumber = checkpointNumber,
                visitedAt = LocalDateTime.now(),
                visitMethod = visitMethod,
                controlPointId = controlPointId,
                heartRate = heartRate
            )
            val visit = checkpointVisitRepository.visitCheckpoint(sessionId, request).getOrThrow()
            // Appends rather than reloads, so a visit the server returned twice would appear twice
            // in the list.
            _visitsFlow.update { it + visit }
            persistSnapshot()
            Result.success(visit)
        } catch (e: Exception) {
            if (isNetworkError(e)) {
                // Prefers the stored local id. Otherwise it asks the store for one tied to the
                // server id, where a non-positive sessionId becomes null.
                val localId = sessionLocalStore.loadSessionState()?.localId
                    ?: sessionLocalStore.getOrCreateLocalSessionId(sessionId.takeIf { it > 0 })
                // The offline request is built again, so its visitedAt is read from the clock a
                // second time.
                val localVisit = offlineSync.queueVisit(
                    sessionLocalId = localId,
                    serverSessionId = sessionId.takeIf { it > 0 },
                    request = VisitCheckpointRequest(
                        checkpointNumber = checkpointNumber,
                        visitedAt = LocalDateTime.now(),
                        visitMethod = visitMethod,
                        controlPointId = controlPointId,
                        heartRate = heartRate
                    )
                )
                _visitsFlow.update { it + localVisit }
                persistSnapshot()
                Result.success(localVisit)
            } else {
                Log.e("SessionManagerV2", "Error visiting checkpoint", e)
                Result.failure(e)
            }
        }
    }

    /**
     * Only the server path exists here. Any failure, including an IOException, is returned without
     * queueing.
     */
    suspend fun updateCheckpointIndex(sessionId: Long, checkpointIndex: Int): Result<SessionDto> {
        return try {
            val updated = sessionRepository.updateCheckpoint(sessionId, checkpointIndex).getOrThrow()
            _activeSessionFlow.value = updated
            persistSnapshot()
            Result.success(updated)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Offline pause requires three things: an IOException, a stored local id and a current
     * session. If any is missing, the original error is returned.
     */
    suspend fun pauseSession(sessionId: Long): Result<SessionDto> {
        return try {
            val paused = sessionRepository.pauseSession(sessionId).getOrThrow()
            _activeSessionFlow.value = paused
            persistSnapshot()
            Result.success(paused)
        } catch (e: Exception) {
            if (!isNetworkError(e)) return Result.failure(e)
            // Without a local id there is nothing to attach a queued pause to.
            val localId = sessionLocalStore.loadSessionState()?.localId ?: return Result.failure(e)
            offlineSync.queuePause(localId, sessionId.takeIf { it > 0 })
            // The pause is already queued at this point, even if the flow has no session to
            // update.
            val cur = _activeSessionFlow.value ?: return Result.failure(e)
            // An optimistic copy with PAUSED status and the device time as pausedAt.
            val paused = cur.copy(status = SessionStatus.PAUSED, pausedAt = LocalDateTime.now())
            _activeSessionFlow.value = paused
            persistSnapshot()
            return Result.success(paused)
        }
    }

    /**
     * Mirrors pauseSession: on an IOException it queues a resume and marks the flow IN_PROGRESS
     * with pausedAt cleared.
     */
    suspend fun resumeSession(sessionId: Long): Result<SessionDto> {
        return try {
            val resumed = sessionRepository.resumeSession(sessionId).getOrThrow()
            _activeSessionFlow.value = resumed
            persistSnapshot()
            Result.success(resumed)
        } catch (e: Exception) {
            if (!isNetworkError(e)) return Result.failure(e)
            val localId = sessionLocalStore.loadSessionState()?.localId ?: return Result.failure(e)
            offlineSync.queueResume(localId, sessionId.takeIf { it > 0 })
            val cur = _activeSessionFlow.value ?: return Result.failure(e)
            val resumed = cur.copy(status = SessionStatus.IN_PROGRESS, pausedAt = null)
            _activeSessionFlow.value = resumed
            persistSnapshot()
            return Result.success(resumed)
        }
    }

    /**
     * Завершить сессию.
     */
    suspend fun finishSession(sessionId: Long): Result<FinishSessionResponseDto> {
        // Called before any branch, because the local state may be cleared later in this method.
        val localId = sessionLocalStore.loadSessionState()?.localId
        // Example: sessionId 0 with a stored server id 15 gives serverId 15. If both are
        // non-positive, serverId is null.
        val serverId = sessionId.takeIf { it > 0 }
            ?: sessionLocalStore.loadSessionState()?.serverSessionId?.takeIf { it > 0 }

        // When both ids are known, the finish goes through finishWithDrain and this try block is
        // never reached.
        if (localId != null && serverId != null) {
            return when (val outcome = offlineSync.finishWithDrain(localId, serverId)) {
                is DrainThenFinish.Completed -> {
                    clearActiveSessionUi()
                    // Completed and ClosedWithoutBody clear the local state when the store allows
                    // it. Deferred keeps it, so the pending finish stays attached to its local id.
                    sessionLocalStore.clearSessionStateIfSynced()
                    Result.success(outcome.response)
                }
                is DrainThenFinish.ClosedWithoutBody -> {
                    // The placeholder reads the flows, so it must be built before
                    // clearActiveSessionUi empties them.
                    val placeholder = buildOfflineFinishPlaceholder(sessionId)
                    clearActiveSessionUi()
                    sessionLocalStore.clearSessionStateIfSynced()
                    Result.success(placeholder)
                }
                is DrainThenFinish.Deferred -> {
                    val optimistic = buildOfflineFinishPlaceholder(sessionId)
                    clearActiveSessionUi()
                    Result.success(optimistic)
                }
            }
        }

        // Reached when localId or serverId is missing. serverId ?: sessionId sends the raw
        // argument when no positive id was found.
        return try {
            val result = sessionRepository.finishSession(serverId ?: sessionId).getOrThrow()
            clearActiveSessionUi()
            // Marks the local record finished before asking the store to clear state that is
            // already synced.
            localId?.let { sessionLocalStore.markFinishedLocally(it) }
            sessionLocalStore.clearSessionStateIfSynced()
            Result.success(result)
        } catch (e: Exception) {
            // The when branches on the two kinds handled below, SESSION_CLOSED and RETRYABLE.
            when (TelemetrySyncErrors.classify(e)) {
                SyncFailureKind.SESSION_CLOSED -> {
                    // A closed session on the server means telemetry uploads for this local id are
                    // closed, and the user gets the placeholder report.
                    localId?.let {
                        sessionLocalStore.closeTelemetryUploads(it, serverId)
                    }
                    val placeholder = buildOfflineFinishPlaceholder(sessionId)
                    clearActiveSessionUi()
                    sessionLocalStore.clearSessionStateIfSynced()
                    Result.success(placeholder)
                }
                SyncFailureKind.RETRYABLE -> {
                    // A finish cannot be queued without a local id, so the error is passed back.
                    if (localId == null) {
                        Result.failure(e)
                    } else {
                        offlineSync.queueFinish(localId, serverId)
                        val placeholder = buildOfflineFinishPlaceholder(sessionId)
                        clearActiveSessionUi()
                        Result.success(placeholder)
                    }
                }
            }
        }
    }

    /**
     * Clears the flows and the snapshot cache, but not SessionLocalStore, so queued offline work
     * keeps its local binding.
     */
    private fun clearActiveSessionUi() {
        _activeSessionFlow.value = null
        _checkpointsFlow.value = emptyList()
        _visitsFlow.value = emptyList()
        _routeDetailFlow.value = null
        activeSessionCache.clear()
    }

    /**
     * Only the session flow and the cache are cleared on success. The error is passed back on
     * failure, with no offline path.
     */
    suspend fun abandonSession(sessionId: Long): Result<SessionDto> {
        return try {
            val abandoned = sessionRepository.abandonSession(sessionId).getOrThrow()
            _activeSessionFlow.value = null
            activeSessionCache.clear()
            Result.success(abandoned)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Matches checkpointNumber against currentCheckpointIndex, so the session's index is compared
     * with checkpoint numbers, not list positions.
     */
    fun getCurrentCheckpoint(): RouteCheckpointDto? {
        val session = _activeSessionFlow.value ?: return null
        return _checkpointsFlow.value.find { it.checkpointNumber == session.currentCheckpointIndex }
    }

    /**
     * Returns the lowest-numbered checkpoint above the current index. Example: numbers 1, 2 and 3
     * with index 1 give checkpoint 2. Index 3 gives null.
     */
    fun getNextCheckpoint(): RouteCheckpointDto? {
        val session = _activeSessionFlow.value ?: return null
        val checkpoints = _checkpointsFlow.value.sortedBy { it.checkpointNumber }
        val currentIndex = session.currentCheckpointIndex
        return checkpoints.find { it.checkpointNumber > currentIndex }
    }

    /**
     * Counts offline-queued visits too, since they share the visit list.
     */
    fun isCheckpointVisited(checkpointNumber: Int): Boolean {
        return _visitsFlow.value.any { it.checkpointNumber == checkpointNumber }
    }

    /** Локальная заглушка отчёта, когда сервер не вернул итог завершения. */
    private fun buildOfflineFinishPlaceholder(sessionId: Long): FinishSessionResponseDto {
        // Both can be null, in which case every field falls back to a default: 0, "—", an empty
        // string or TOURIST.
        val session = _activeSessionFlow.value
        val route = _routeDetailFlow.value
        // The history id is the negated sessionId, so 42 becomes -42. The status is COMPLETED with
        // the marker "offline_pending_sync", and the report carries the current visit list.
        return FinishSessionResponseDto(
            history = RouteHistoryDto(
                -sessionId,
                0L,
                session?.routeId ?: 0L,
                session?.modeId,
                sessionId.takeIf { it > 0 },
                session?.routeName ?: route?.name,
                session?.modeName ?: "—",
                route?.modes?.firstOrNull()?.type ?: RouteModeType.TOURIST,
                emptyMap(),
                LocalDateTime.now(),
                0L,
                0f,
                RouteHistoryStatus.COMPLETED,
                null,
                "offline_pending_sync",
                null,
                null,
                null,
                null
            ),
            report = RouteReportDto(
                RouteInfoDto(
                    id = route?.id ?: session?.routeId ?: 0,
                    name = route?.name ?: session?.routeName ?: "—",
                    shortDescription = route?.shortDescription ?: ""
                ),
                RouteModeInfoDto(name = session?.modeName ?: "—", type = route?.modes?.firstOrNull()?.type ?: RouteModeType.TOURIST),
                0f,
                0L,
                null,
                null,
                null,
                emptyList(),
                _visitsFlow.value
            )
        )
    }
}
