/*
 * Persists one local session's state, a queue of pending operations and a list of telemetry points
 * as JSON files under the app's files directory. Each change reads a whole file and rewrites it.
 * Session state ties a random local id to a server session id once one is known. bindServerSession
 * then copies that server id into the stored telemetry points and pending ops. Telemetry is
 * appended, tagged with event ids, and marked synced or dropped. The session state, pending ops
 * and telemetry are cleared once nothing is unsynced and the session is finished or unbound.
 * Telemetry writers and the clear check run their read-modify-write inside ioLock.
 */
package ru.renretro.cai.trails.data.local.session

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionLocalStore @Inject constructor(
    @ApplicationContext context: Context,
    private val gson: Gson
) {
    /**
     * The directory is created at construction so that later writeText calls on the three files
     * below have a parent to write into.
     */
    private val dir = File(context.filesDir, "session_v2").apply { mkdirs() }
    private val pendingFile = File(dir, "pending_ops.json")
    private val telemetryFile = File(dir, "telemetry.json")
    private val sessionStateFile = File(dir, "local_session.json")
    /**
     * Serializes the read-modify-write of the telemetry file and the synced check, so concurrent
     * telemetry writers do not overwrite each other's changes.
     */
    private val ioLock = Any()

    fun newLocalSessionId(): String = UUID.randomUUID().toString()

    /** Возвращает сохранённый id сессии; новый создаётся, если его нет или он привязан к другой серверной сессии. */
    fun getOrCreateLocalSessionId(serverSessionId: Long?): String {
        val existing = loadSessionState()
        // A null serverSessionId accepts any stored state. For example, stored (abc, 7) with
        // argument 9 yields a fresh id and replaces the state, which resets kind and both flags.
        if (existing != null && (serverSessionId == null || existing.serverSessionId == serverSessionId)) {
            return existing.localId
        }
        val localId = newLocalSessionId()
        saveSessionState(
            SessionLocalState(
                localId = localId,
                serverSessionId = serverSessionId
            )
        )
        return localId
    }

    fun bindServerSession(
        localId: String,
        serverSessionId: Long,
        routeId: Long?,
        modeId: Long?,
        kind: String? = null
    ) {
        // Flags and kind carry over only when the stored state has the same local id; otherwise
        // both flags start false and kind comes only from the argument.
        val prev = loadSessionState()?.takeIf { it.localId == localId }
        saveSessionState(
            SessionLocalState(
                localId = localId,
                serverSessionId = serverSessionId,
                routeId = routeId,
                modeId = modeId,
                kind = kind ?: prev?.kind,
                finishedLocally = prev?.finishedLocally == true,
                telemetryClosed = prev?.telemetryClosed == true
            )
        )
        // Copies the server id into points and ops recorded before binding, so they can be
        // uploaded against it.
        updateTelemetryServerId(localId, serverSessionId)
        rewritePendingServerSessionId(localId, serverSessionId)
    }

    fun markFinishedLocally(localId: String) {
        val state = loadSessionState() ?: return
        if (state.localId != localId) return
        saveSessionState(state.copy(finishedLocally = true))
    }

    fun clearSessionStateIfSynced() {
        synchronized(ioLock) {
            val state = loadSessionState()
            val pendingUnsynced = loadPending().any { !it.synced }
            val telemetryUnsynced = loadTelemetry().any { !it.synced }
            // A bound session that is still running keeps everything. An unbound or finished one
            // is cleared only when no pending op and no telemetry point is unsynced.
            if (state != null && !state.finishedLocally && state.serverSessionId != null) {
                return
            }
            if (!pendingUnsynced && !telemetryUnsynced) {
                clearSessionState()
            }
        }
    }

    fun rewritePendingServerSessionId(localId: String, serverSessionId: Long) {
        val ops = loadPending()
        if (ops.isEmpty()) return
        val updated = ops.map { op ->
            if (op.sessionLocalId == localId && op.serverSessionId == null) {
                op.copy(serverSessionId = serverSessionId)
            } else {
                op
            }
        }
        pendingFile.writeText(gson.toJson(updated))
    }

    fun resolveServerSessionId(sessionLocalId: String, opServerSessionId: Long?): Long? {
        // The op's own positive id wins; otherwise the stored id is used when the local ids match
        // and it is positive. For example, (abc, 0) with stored (abc, 12) gives 12, and with
        // stored (xyz, 12) gives null.
        if (opServerSessionId != null && opServerSessionId > 0L) return opServerSessionId
        return loadSessionState()
            ?.takeIf { it.localId == sessionLocalId }
            ?.serverSessionId
            ?.takeIf { it > 0L }
    }

    fun saveSessionState(state: SessionLocalState) {
        sessionStateFile.writeText(gson.toJson(state))
    }

    fun loadSessionState(): SessionLocalState? {
        if (!sessionStateFile.exists()) return null
        // Unparsable content is treated the same as having no state.
        return runCatching {
            gson.fromJson(sessionStateFile.readText(), SessionLocalState::class.java)
        }.getOrNull()
    }

    fun clearSessionState() {
        // Deletes the queue and telemetry as well, so any unsynced records go with them.
        // clearSessionStateIfSynced calls this only after checking that nothing is unsynced.
        pendingFile.delete()
        telemetryFile.delete()
        sessionStateFile.delete()
    }

    fun appendPending(op: PendingOperation) {
        // The whole list is loaded and rewritten on each append, so the cost grows with the queue
        // length.
        val list = loadPending().toMutableList().apply { add(op) }
        pendingFile.writeText(gson.toJson(list))
    }

    fun loadPending(): List<PendingOperation> {
        if (!pendingFile.exists()) return emptyList()
        // TypeToken keeps the generic element type, which a plain class literal would lose at
        // runtime.
        val type = object : TypeToken<List<PendingOperation>>() {}.type
        return runCatching { gson.fromJson<List<PendingOperation>>(pendingFile.readText(), type) }
            .getOrNull().orEmpty()
    }

    fun markPendingSynced(id: String) {
        val list = loadPending().map { op ->
            if (op.id == id) op.copy(synced = true) else op
        }
        pendingFile.writeText(gson.toJson(list))
    }

    fun pendingUnsyncedCount(): Int = loadPending().count { !it.synced }

    fun appendTelemetry(point: TelemetryPointRecord) {
        synchronized(ioLock) {
            val state = loadSessionState()
            // After closeTelemetryUploads sets telemetryClosed, new points are silently discarded.
            if (state?.telemetryClosed == true) return
            val list = loadTelemetry().toMutableList().apply { add(point) }
            // Drops one oldest point per append, so a list already holding 50,000 points stays at
            // that size.
            if (list.size > 50_000) {
                list.removeAt(0)
            }
            telemetryFile.writeText(gson.toJson(list))
        }
    }

    /**
     * Ids that are not present in the file are ignored.
     */
    fun assignTelemetryEventId(ids: List<String>, clientEventId: String) {
        if (ids.isEmpty()) return
        synchronized(ioLock) {
            val idSet = ids.toSet()
            val updated = loadTelemetry().map { point ->
                if (point.id in idSet) point.copy(clientEventId = clientEventId) else point
            }
            telemetryFile.writeText(gson.toJson(updated))
        }
    }

    fun closeTelemetryUploads(localId: String, serverSessionId: Long?) {
        synchronized(ioLock) {
            loadSessionState()?.takeIf { it.localId == localId }?.let { state ->
                saveSessionState(state.copy(finishedLocally = true, telemetryClosed = true))
            }
            // Unsynced points of this session are matched by local id or by positive server id.
            // They are marked synced and dropped, so upload queries skip them without the points
            // being deleted.
            val updated = loadTelemetry().map { point ->
                val same = point.sessionLocalId == localId ||
                    (serverSessionId != null && serverSessionId > 0L && point.serverSessionId == serverSessionId)
                if (same && !point.synced) {
                    point.copy(synced = true, dropped = true)
                } else {
                    point
                }
            }
            telemetryFile.writeText(gson.toJson(updated))
        }
    }

    fun markPendingFinishSynced(localId: String) {
        val updated = loadPending().map { op ->
            if (op.sessionLocalId == localId && op.type == PendingOperationType.FINISH && !op.synced) {
                op.copy(synced = true)
            } else {
                op
            }
        }
        pendingFile.writeText(gson.toJson(updated))
    }

    fun loadTelemetry(): List<TelemetryPointRecord> {
        if (!telemetryFile.exists()) return emptyList()
        val type = object : TypeToken<List<TelemetryPointRecord>>() {}.type
        // A file caught mid-rewrite reads empty, which Gson gives as null.
        return runCatching { gson.fromJson<List<TelemetryPointRecord>>(telemetryFile.readText(), type) }
            .getOrNull().orEmpty()
    }

    /**
     * takeLast keeps the newest `limit` points in file order.
     */
    fun loadTelemetryForSession(localId: String, limit: Int = 5000): List<TelemetryPointRecord> =
        loadTelemetry().filter { it.sessionLocalId == localId }.takeLast(limit)

    fun loadUnsyncedTelemetry(localId: String, limit: Int = 100): List<TelemetryPointRecord> =
        loadTelemetry()
            .filter { it.sessionLocalId == localId && !it.synced }
            .take(limit)

    /**
     * Points with no server id yet are included, whatever local session they belong to.
     */
    fun loadUnsyncedTelemetryForServerSession(serverSessionId: Long, limit: Int = 100): List<TelemetryPointRecord> =
        loadTelemetry()
            .filter { !it.synced && (it.serverSessionId == serverSessionId || it.serverSessionId == null) }
            .take(limit)

    fun markTelemetrySynced(ids: List<String>) {
        if (ids.isEmpty()) return
        synchronized(ioLock) {
            val idSet = ids.toSet()
            val updated = loadTelemetry().map { point ->
                if (point.id in idSet) point.copy(synced = true) else point
            }
            telemetryFile.writeText(gson.toJson(updated))
        }
    }

    /**
     * Overwrites the server id of every point in the local session, including points that already
     * have one.
     */
    private fun updateTelemetryServerId(localId: String, serverSessionId: Long) = synchronized(ioLock) {
        val updated = loadTelemetry().map { point ->
            if (point.sessionLocalId == localId) {
                point.copy(serverSessionId = serverSessionId)
            } else {
                point
            }
        }
        telemetryFile.writeText(gson.toJson(updated))
    }
}
