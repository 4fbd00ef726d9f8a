/*
 * Drives SessionOfflineSync and SessionLocalStore against a MockWebServer that logs each call and
 * keeps every decoded telemetry batch. Points go into the store first. periodicFlush binds an
 * offline-started session to the server before uploading one batch, and finishWithDrain uploads
 * what is left before calling finish. Swapping batchReply makes uploads fail or report the session
 * closed.
 */
package ru.renretro.cai.trails.domain.sync

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.renretro.cai.trails.data.api.v2.SessionTelemetryApiImpl
import ru.renretro.cai.trails.data.api.v2.V2Stack
import ru.renretro.cai.trails.data.api.v2.dto.StartSessionRequest
import ru.renretro.cai.trails.data.api.v2.dto.TelemetryBatchRequest
import ru.renretro.cai.trails.data.local.session.SessionLocalStore
import ru.renretro.cai.trails.data.local.session.TelemetryPointRecord
import ru.renretro.cai.trails.data.repos.v2.CheckpointVisitRepositoryV2Impl
import ru.renretro.cai.trails.data.repos.v2.SessionRepositoryV2Impl

/** Telemetry is recorded locally first, replayed and uploaded in batches, and the session finishes only after the drain. */
@RunWith(RobolectricTestRunner::class)
class SessionOfflineSyncTest {
    private val server = MockWebServer()
    private val stack = V2Stack(server)
    private val store = SessionLocalStore(ApplicationProvider.getApplicationContext(), stack.gson)
    private val sync = SessionOfflineSync(
        store,
        SessionRepositoryV2Impl(stack.service()),
        CheckpointVisitRepositoryV2Impl(stack.service()),
        SessionTelemetryApiImpl(stack.service()),
        stack.gson,
    )
    /**
     * Holds each request's method and path in order, with the start request's clientSessionId
     * inserted right after its entry.
     */
    private val calls = mutableListOf<String>()
    private val batches = mutableListOf<TelemetryBatchRequest>()
    private var batchReply = MockResponse().setBody("""{"success":true,"response":null}""")

    init {
        stack.tokens.saveTokens("t", null, null)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                calls += "${request.method} ${request.path}"
                return when (request.path) {
                    "/api/v1/sessions" -> {
                        // Logging the client id lets the test check that the replayed start
                        // carries the offline session's local id.
                        calls += stack.gson.fromJson(body, StartSessionRequest::class.java).clientSessionId!!
                        ok("""{"id":42,"userId":1,"routeId":5,"modeId":7,"startedAt":"2025-06-01T12:00:00",
                            "status":"IN_PROGRESS","currentCheckpointIndex":0,"pausedAt":null,"kind":"ROUTE"}""")
                    }
                    "/api/v1/sessions/42/telemetry/batch" -> {
                        batches += stack.gson.fromJson(body, TelemetryBatchRequest::class.java)
                        batchReply
                    }
                    "/api/v1/sessions/42/finish" -> ok("""{"history":{"id":9,"modeName":""},"report":null}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
    }

    @After
    fun stop() = server.shutdown()

    private fun ok(payload: String) = MockResponse().setBody("""{"success":true,"response":$payload}""")

    /**
     * Turns a point index into a timestamp i seconds past the hour: 75 gives a time ending in
     * 12:01:15.
     */
    private fun time(i: Int) = "2025-06-01T12:%02d:%02d".format(i / 60, i % 60)

    /**
     * Appends count points with ids p<from> onward, each 1e-4 degrees of latitude further north
     * than the last.
     */
    private fun record(localId: String, from: Int, count: Int) = repeat(count) { n ->
        val i = from + n
        store.appendTelemetry(
            TelemetryPointRecord(id = "p$i", sessionLocalId = localId, timestampIso = time(i), lat = 45.0 + i * 1e-4, lon = 33.0),
        )
    }

    @Test
    fun anOfflineStartIsReplayedThenOneBatchGoesPerFlushAndFinishDrainsTheRest() = runBlocking {
        val offline = sync.createOfflineSession(5, 7, "Route", "Mode")
        // The offline-created session has a negative id; server id 42 is bound to it only on the
        // first flush.
        assertTrue(offline.id < 0)
        val localId = store.loadSessionState()!!.localId
        record(localId, 0, 150)

        // Of 150 stored points a single flush uploads 100, leaving the other 50 for the drain.
        assertEquals(100, sync.periodicFlush(null, null).getOrThrow())
        // The start replay comes before the first batch, which is sent to server session 42.
        assertEquals(listOf("POST /api/v1/sessions", localId, "POST /api/v1/sessions/42/telemetry/batch"), calls)
        assertEquals(42L, store.loadSessionState()!!.serverSessionId)
        assertEquals(0, store.pendingUnsyncedCount())
        // The batch holds the first 100 points in recorded order.
        assertEquals((0 until 100).map(::time), batches.single().points.map { it.timestamp })

        assertTrue(sync.finishWithDrain(localId, 42) is DrainThenFinish.Completed)
        // After the three entries logged so far, finishWithDrain adds one more batch and then
        // finish.
        assertEquals(listOf("POST /api/v1/sessions/42/telemetry/batch", "POST /api/v1/sessions/42/finish"), calls.drop(3))
        assertEquals(50, batches[1].points.size)
        // The second batch gets a new clientEventId rather than reusing the first batch's.
        assertTrue(batches[0].clientEventId != batches[1].clientEventId)

        // once finished, uploads are closed and later points are not recorded
        record(localId, 150, 1)
        assertTrue(store.loadSessionState()!!.telemetryClosed)
        assertTrue(store.loadTelemetry().none { it.id == "p150" })
    }

    @Test
    fun aFailedBatchIsRetriedWithItsEventIdAndAClosedSessionStopsUploadsAndFinishes() = runBlocking {
        val localId = store.getOrCreateLocalSessionId(42)
        // The session is bound to server id 42 from the start, so flushes go straight to the batch
        // route.
        store.bindServerSession(localId, 42, 5, 7)
        record(localId, 0, 3)

        batchReply = MockResponse().setResponseCode(503)
        assertTrue(sync.periodicFlush(null, null).isFailure)
        // A 503 reply keeps all three points unsynced.
        assertEquals(3, store.loadUnsyncedTelemetry(localId).size)
        batchReply = MockResponse().setBody("""{"success":true,"response":null}""")
        assertEquals(3, sync.periodicFlush(null, null).getOrThrow())
        // The retry sends the failed batch's clientEventId again rather than a new one.
        assertEquals(batches[0].clientEventId, batches[1].clientEventId)
        assertEquals(0, store.loadUnsyncedTelemetry(localId).size)

        record(localId, 3, 2)
        batchReply = MockResponse().setBody("""{"success":false,"error":{"code":"SESSION_NOT_ACTIVE","message":"closed"}}""")
        // A SESSION_NOT_ACTIVE reply makes the flush report 0 points, call finish and drop the two
        // pending points.
        assertEquals(0, sync.periodicFlush(null, null).getOrThrow())
        assertEquals("POST /api/v1/sessions/42/finish", calls.last())
        // This check passes whether the state is gone or kept with telemetry closed.
        assertTrue(store.loadSessionState()?.telemetryClosed != false)
        assertEquals(0, store.loadUnsyncedTelemetry(localId).size)
    }

    @Test
    fun aTelemetryFileCaughtEmptyMidRewriteReadsAsNoPointsAndTheSessionStillBinds() {
        val localId = store.getOrCreateLocalSessionId(null)
        record(localId, 0, 1)
        // Truncates the telemetry file to empty, the state a reader can meet while the file is
        // being rewritten.
        java.io.File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "session_v2/telemetry.json").writeText("")
        store.bindServerSession(localId, 42, 5, 7)
        record(localId, 1, 1)
        // The empty file reads as no points, so only p1, recorded after binding, is tied to server
        // session 42.
        assertEquals(listOf("p1"), store.loadUnsyncedTelemetryForServerSession(42).map { it.id })
    }
}
