/*
 * Runs SessionManagerV2 against a MockWebServer whose dispatcher plays a small session backend.
 * The session's status and checkpoint index live in test fields, so each reply reflects earlier
 * calls. The manager shares its SessionLocalStore with the SessionOfflineSync it is given, which
 * lets the offline test read the queued operations straight from that store. Setting offline makes
 * every request drop its connection, exercising the local queue and the rule that abandoning needs
 * the server.
 */
package ru.renretro.cai.trails.domain.managers

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.renretro.cai.trails.data.api.v2.SessionTelemetryApiImpl
import ru.renretro.cai.trails.data.api.v2.V2Stack
import ru.renretro.cai.trails.data.api.v2.dto.SessionStatus
import ru.renretro.cai.trails.data.api.v2.dto.UpdateCheckpointRequest
import ru.renretro.cai.trails.data.api.v2.dto.VisitCheckpointRequest
import ru.renretro.cai.trails.data.api.v2.dto.VisitMethod
import ru.renretro.cai.trails.data.local.session.ActiveSessionCache
import ru.renretro.cai.trails.data.local.session.PendingOperationType
import ru.renretro.cai.trails.data.local.session.SessionLocalStore
import ru.renretro.cai.trails.data.repos.v2.CheckpointVisitRepositoryV2Impl
import ru.renretro.cai.trails.data.repos.v2.RouteRepositoryV2Impl
import ru.renretro.cai.trails.data.repos.v2.SessionRepositoryV2Impl
import ru.renretro.cai.trails.domain.sync.SessionOfflineSync

/** A route session's state changes, its checkpoint visits and pointer, online and offline. */
@RunWith(RobolectricTestRunner::class)
class SessionManagerV2Test {
    private val server = MockWebServer()
    private val stack = V2Stack(server)
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val store = SessionLocalStore(context, stack.gson)
    /**
     * Two SessionRepositoryV2Impl and two CheckpointVisitRepositoryV2Impl instances are built over
     * the same service: one pair goes to the manager and one to the sync.
     */
    private val manager = SessionManagerV2(
        SessionRepositoryV2Impl(stack.service()),
        RouteRepositoryV2Impl(stack.service()),
        CheckpointVisitRepositoryV2Impl(stack.service()),
        ActiveSessionCache(context, stack.gson),
        store,
        SessionOfflineSync(
            store, SessionRepositoryV2Impl(stack.service()), CheckpointVisitRepositoryV2Impl(stack.service()),
            SessionTelemetryApiImpl(stack.service()), stack.gson,
        ),
    )
    /**
     * These fields are changed by the pause, resume, abandon and checkpoint routes and read back
     * by session(), so the fake server remembers state between calls.
     */
    private var status = "IN_PROGRESS"
    private var index = 0
    private var offline = false

    init {
        stack.tokens.saveTokens("t", null, null)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // DISCONNECT_AT_START closes the socket before any response, so each call fails as
                // a network error rather than with an HTTP status.
                if (offline) return MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                // The body is read once, before routing, because the checkpoint and visit routes
                // decode it.
                val body = request.body.readUtf8()
                // Routing goes by path only and the HTTP method is not checked; the active-session
                // route always answers null.
                return when (request.path) {
                    "/api/v1/sessions/active" -> ok("null")
                    "/api/v1/sessions" -> session()
                    "/api/v1/sessions/42/pause" -> { status = "PAUSED"; session() }
                    "/api/v1/sessions/42/resume" -> { status = "IN_PROGRESS"; session() }
                    "/api/v1/sessions/42/abandon" -> { status = "ABANDONED"; session() }
                    "/api/v1/sessions/42/checkpoint" -> {
                        // The server's index becomes whatever the client sent, so the next session
                        // reply carries it.
                        index = stack.gson.fromJson(body, UpdateCheckpointRequest::class.java).checkpointIndex
                        session()
                    }
                    "/api/v1/sessions/42/checkpoints/visit" -> {
                        val n = stack.gson.fromJson(body, VisitCheckpointRequest::class.java).checkpointNumber
                        // The visit reply reuses the checkpoint number as the visit id.
                        ok("""{"id":$n,"sessionId":42,"checkpointNumber":$n,"visitedAt":"2025-06-01T12:10:00",
                            "visitMethod":"MANUAL","controlPointId":null,"heartRate":90,"notes":null,"photos":null}""")
                    }
                    "/api/v1/sessions/42/checkpoints/visits" -> ok("[]")
                    "/api/v1/routes/5/modes/7/checkpoints" -> ok(
                        listOf("START", "HR_CHECK", "FINISH").mapIndexed { n, type ->
                            """{"id":${n + 1},"routeId":5,"modeId":7,"checkpointNumber":$n,"location":"POINT(33 45)",
                                "distanceFromStart":${n * 500},"type":"$type","controlPointId":null,"description":null}"""
                        }.joinToString(",", "[", "]"),
                    )
                    "/api/v1/sessions/42/finish" -> ok("""{"history":{"id":9,"modeName":""},"report":null}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Wraps a payload in the success envelope that the responses are decoded from.
     */
    private fun ok(payload: String) = MockResponse().setBody("""{"success":true,"response":$payload}""")

    private fun session() = ok(
        """{"id":42,"userId":1,"routeId":5,"modeId":7,"startedAt":"2025-06-01T12:00:00","status":"$status",
            "currentCheckpointIndex":$index,"pausedAt":null,"kind":"ROUTE"}""",
    )

    @Test
    fun aSessionIsStartedPausedResumedWalkedCheckpointByCheckpointAndFinished() = runBlocking {
        assertEquals(42L, manager.loadOrCreateSession(5, 7).getOrThrow()!!.id)
        assertEquals(3, manager.checkpointsFlow.value.size)
        // Checkpoint 0 is current and 1 is next because the session reply starts at index 0.
        assertEquals(0, manager.getCurrentCheckpoint()!!.checkpointNumber)
        assertEquals(1, manager.getNextCheckpoint()!!.checkpointNumber)

        assertEquals(SessionStatus.PAUSED, manager.pauseSession(42).getOrThrow().status)
        assertEquals(SessionStatus.IN_PROGRESS, manager.resumeSession(42).getOrThrow().status)
        assertEquals(SessionStatus.IN_PROGRESS, manager.activeSessionFlow.value!!.status)

        // Visiting number 1 marks only that checkpoint; the pointer moves separately, through
        // updateCheckpointIndex.
        manager.visitCheckpoint(42, 1, VisitMethod.MANUAL, heartRate = 90).getOrThrow()
        assertTrue(manager.isCheckpointVisited(1))
        assertFalse(manager.isCheckpointVisited(2))
        manager.updateCheckpointIndex(42, 1).getOrThrow()
        assertEquals(1, manager.getCurrentCheckpoint()!!.checkpointNumber)
        assertEquals(2, manager.getNextCheckpoint()!!.checkpointNumber)

        assertEquals(9L, manager.finishSession(42).getOrThrow().history.id)
        // Finishing clears both the active session and the checkpoint list.
        assertNull(manager.activeSessionFlow.value)
        assertTrue(manager.checkpointsFlow.value.isEmpty())
    }

    @Test
    fun offlineAPauseAndAVisitAreQueuedAndShownAndAnAbandonLeavesNoActiveSession() = runBlocking {
        manager.loadOrCreateSession(5, 7).getOrThrow()
        offline = true

        // Offline, pause and resume still return the changed status, and they are queued in call
        // order ahead of the visit.
        assertEquals(SessionStatus.PAUSED, manager.pauseSession(42).getOrThrow().status)
        assertEquals(SessionStatus.IN_PROGRESS, manager.resumeSession(42).getOrThrow().status)
        manager.visitCheckpoint(42, 1, VisitMethod.MANUAL).getOrThrow()
        assertTrue(manager.isCheckpointVisited(1))
        assertEquals(
            listOf(PendingOperationType.PAUSE, PendingOperationType.RESUME, PendingOperationType.VISIT),
            store.loadPending().map { it.type },
        )
        // abandoning needs the server: offline it fails and the session stays
        assertTrue(manager.abandonSession(42).isFailure)
        assertEquals(42L, manager.activeSessionFlow.value!!.id)

        offline = false
        assertEquals(SessionStatus.ABANDONED, manager.abandonSession(42).getOrThrow().status)
        assertNull(manager.activeSessionFlow.value)

        // another route started offline shows neither the old route's checkpoints nor its visits
        offline = true
        // An offline start yields a session for route 6 with no reply from the server.
        assertEquals(6L, manager.loadOrCreateSession(6, 8).getOrThrow()!!.routeId)
        // Zero checkpoints and no visit 1 show that the new session starts empty rather than
        // inheriting the abandoned one's state.
        assertEquals(0 to false, manager.checkpointsFlow.value.size to manager.isCheckpointVisited(1))
    }
}
