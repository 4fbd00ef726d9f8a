/*
 * Runs a background loop on an IO coroutine scope that publishes connectivity and the
 * pending-operation count every ten seconds and, when online, uploads queued telemetry through the
 * offline sync. start must be called to launch both the loop and the telemetry recorder, and later
 * calls do nothing. requestFlush starts an extra flush on the same scope at any time. Each flush
 * works out the local and server session ids and logs the backlog. It then runs periodicFlush and
 * refreshes the pending count and the last-upload time label, which are exposed as read-only
 * StateFlows.
 */
package ru.renretro.cai.trails.domain.sync

import dagger.Lazy
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.renretro.cai.trails.data.local.SessionLocationLog
import ru.renretro.cai.trails.data.local.session.SessionLocalStore
import ru.renretro.cai.trails.domain.managers.SessionManagerV2
import ru.renretro.cai.trails.domain.telemetry.SessionTelemetryRecorder
import ru.zendafen.template.data.api.interceptors.NetworkMonitor

@Singleton
class SyncCoordinator @Inject constructor(
    private val networkMonitor: NetworkMonitor,
    private val offlineSync: SessionOfflineSync,
    private val localStore: SessionLocalStore,
    private val sessionManager: SessionManagerV2,
    private val telemetryRecorder: Lazy<SessionTelemetryRecorder>,
) {

    /**
     * SupervisorJob keeps one failed child coroutine, such as a requested flush, from cancelling
     * the other coroutines launched on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var loopJob: Job? = null
    /**
     * Makes start idempotent, so only one loop runs and the recorder is started once.
     */
    private var started = false

    private val _isOnlineFlow = MutableStateFlow(false)
    val isOnlineFlow: StateFlow<Boolean> = _isOnlineFlow.asStateFlow()

    private val _pendingCountFlow = MutableStateFlow(0)
    val pendingCountFlow: StateFlow<Int> = _pendingCountFlow.asStateFlow()

    /**
     * Null until the first flush finishes, then a local wall-clock time such as "14:03:27".
     */
    private val _lastUploadLabelFlow = MutableStateFlow<String?>(null)
    val lastUploadLabelFlow: StateFlow<String?> = _lastUploadLabelFlow.asStateFlow()

    fun start() {
        if (started) return
        started = true
        SessionLocationLog.i("SyncCoordinator.start")
        telemetryRecorder.get().start()
        loopJob = scope.launch {
            while (isActive) {
                _isOnlineFlow.value = networkMonitor.isConnected()
                _pendingCountFlow.value = localStore.pendingUnsyncedCount()
                if (networkMonitor.isConnected()) {
                    flush("periodic")
                } else {
                    SessionLocationLog.w("SyncCoordinator.loop: offline, skip flush")
                }
                // Pausing 10000 ms means at most one periodic flush per ten seconds, in addition
                // to any flushes from requestFlush.
                delay(10000L)
            }
        }
    }

    /**
     * Returns at once, and the flush it launches may overlap a flush running in the loop.
     */
    fun requestFlush() {
        scope.launch {
            if (networkMonitor.isConnected()) {
                flush("request")
            } else {
                SessionLocationLog.w("SyncCoordinator.requestFlush: offline")
            }
        }
    }

    private suspend fun flush(reason: String) {
        // The server id comes from the active session only when that id is positive; otherwise the
        // persisted serverSessionId is used. For example, an active session with id 0 falls back
        // to the stored value.
        val activeSession = sessionManager.activeSessionFlow.value
        val serverId = activeSession?.takeIf { it.id > 0L }?.id
            ?: localStore.loadSessionState()?.serverSessionId
        val localState = localStore.loadSessionState()
        // A missing local id is recreated and bound to the known server session.
        val localId = localState?.localId
            ?: if (serverId != null && serverId > 0L) {
                // The recovered id is bound together with the active session's route, mode and
                // kind, which are null when no session is active.
                localStore.getOrCreateLocalSessionId(serverId).also { recoveredId ->
                    localStore.bindServerSession(
                        localId = recoveredId,
                        serverSessionId = serverId,
                        routeId = activeSession?.routeId,
                        modeId = activeSession?.modeId,
                        kind = activeSession?.kind,
                    )
                    SessionLocationLog.w(
                        "SyncCoordinator.flush($reason): recovered localId=$recoveredId for serverId=$serverId",
                    )
                }
            } else {
                // Without a positive server id there is nothing to bind to, so flush continues
                // with no local id.
                null
            }
        // This count is used only for the log line and is capped by the 500-row limit, so a logged
        // 500 means at least 500. Rows are looked up by local id first, then by server id, and the
        // count is 0 when neither id is known.
        val pendingLocalRows = localId?.let { id ->
            localStore.loadUnsyncedTelemetry(id, 500).size
        } ?: serverId?.let { sid ->
            localStore.loadUnsyncedTelemetryForServerSession(
                sid,
                500,
            ).size
        } ?: 0
        SessionLocationLog.i(
            "SyncCoordinator.flush($reason): online=${networkMonitor.isConnected()} localId=$localId " +
                "serverId=$serverId sessionStatus=${activeSession?.status} " +
                "pendingTelemetry=$pendingLocalRows pendingOps=${localStore.pendingUnsyncedCount()}",
        )
        // A failure is only logged. The pending count and the time label below are still updated,
        // so the label marks the last flush attempt, not the last successful upload.
        offlineSync
            .periodicFlush(localIdHint = localId, serverIdHint = serverId)
            .onSuccess { uploaded ->
                SessionLocationLog.i(
                    "SyncCoordinator.flush($reason): periodic telemetry batch=$uploaded session=$serverId",
                )
            }.onFailure { error ->
                SessionLocationLog.e(
                    "SyncCoordinator.flush($reason): upload failed session=$serverId: ${error.message}",
                    error,
                )
            }
        _pendingCountFlow.value = localStore.pendingUnsyncedCount()
        _lastUploadLabelFlow.value = LocalDateTime.now().format(
            DateTimeFormatter.ofPattern("HH:mm:ss"),
        )
    }
}
