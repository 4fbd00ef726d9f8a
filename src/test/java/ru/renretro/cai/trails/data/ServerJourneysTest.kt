/*
 * Drives whole user journeys through the app's data layer against a TrailsServer running
 * in-process. Each test builds one or more Walker devices, registers them, and then works through
 * sign-in, token renewal, route sessions with telemetry sync, or history sharing. Every server a
 * test creates goes into the servers list, so the @After method stops each one, including the
 * single server shared by two devices. Results are read back through the same repositories the app
 * uses, so the assertions check both what the server stored and how the client maps it.
 */
package ru.renretro.cai.trails.data

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import ru.renretro.cai.trails.data.api.v2.dto.SessionStatus
import ru.renretro.cai.trails.domain.models.UserState
import stubs.server.TrailsServer

/** The app's own data layer against the backend replacement, started on a free port. */
@RunWith(RobolectricTestRunner::class)
class ServerJourneysTest {
    /**
     * Holds every server made by server(), so stop() can shut each one down even when a test fails
     * midway.
     */
    private val servers = mutableListOf<TrailsServer>()

    @After
    fun stop() = servers.forEach { it.stop() }

    /**
     * Port 0 lets the server pick a free port. tokenTtlSeconds sets the lifetime of issued access
     * tokens, and the expiry test shrinks it to 1 s.
     */
    private fun server(tokenTtlSeconds: Long = 3600) = TrailsServer(tokenTtlSeconds).also { it.start(0); servers += it }

    @Test
    fun signUpWith8SignInWithPlus7AndARefusedPasswordShowsTheServersMessage() = runBlocking {
        // Registers with an 8-prefixed number, and the next assertion expects the server to store
        // it as +7.
        val device = Walker(server(), "a").register("89781234567")
        val registered = device.user()
        assertEquals("+79781234567", registered.phone)

        device.auth.logout()
        device.auth.login("+79781234567", "secret")
        assertEquals(registered.id, device.user().id)

        // runCatching keeps the refused login as a value. The test can then check the message,
        // built from the server's code, text and HTTP status, and confirm that the earlier session
        // was not replaced.
        val refused = runCatching { device.auth.login("+79781234567", "wrong") }.exceptionOrNull()
        assertEquals("[INVALID_CREDENTIALS] Неверный телефон или пароль (HTTP 200)", refused?.message)
        assertEquals("the session that was signed in stays", registered.id, device.user().id)
    }

    @Test
    fun anExpiredTokenIsRenewedAheadOrOn401AndARefusedRefreshSignsOut(): Unit = runBlocking {
        val device = Walker(server(tokenTtlSeconds = 1), "a").register("89781234567")
        // With a 1 s TTL, the sleep below takes this token past its expiry, so the refreshed token
        // must differ from it.
        val first = device.stack.tokens.getToken()

        // proactive: the stored expiry is within the leeway, so the call refreshes first
        Thread.sleep(1_100)
        device.auth.refreshUser()
        assertTrue(device.auth.currentUserFlow.first() is UserState.Authorized)
        val second = device.stack.tokens.getToken()
        assertNotEquals(first, second)

        // reactive: a token whose expiry the device does not know gets the server's 401, then a refresh and a retry
        device.stack.tokens.saveTokens(second!!, device.stack.tokens.getRefreshToken(), null)
        Thread.sleep(1_100)
        assertTrue(device.history.getHistory().isSuccess)
        assertNotEquals(second, device.stack.tokens.getToken())

        // The server knows neither token, so the refresh is refused and the device must fall back
        // to Logout.
        device.stack.tokens.saveTokens("at_stale", "rt_unknown", null)
        device.auth.refreshUser()
        // the refused refresh reaches AuthManager as an invalidation event, collected on its own IO scope
        withTimeout(5_000) { device.auth.currentUserFlow.first { it == UserState.Logout } }
    }

    @Test
    fun aRouteWalkTelemetryMakesItsHistoryEntryAndASecondStartIsRefusedWithTheConflict() = runBlocking {
        val device = Walker(server(), "a").register("89781234567")
        // A fresh account has no active session, so this call creates one. getOrThrow()!! fails
        // the test on an error or a null result.
        val session = device.manager.loadOrCreateSession(routeId = 1, modeId = 1).getOrThrow()!!
        assertEquals("Терренкур №1 «Малый круг»", session.routeName)
        assertEquals(6, device.manager.checkpointsFlow.value.size)

        // Records three points locally before the flush, and the assertion expects the flush to
        // report 3.
        device.record(0, 3)
        assertEquals(3, device.sync.periodicFlush(null, null).getOrThrow())
        device.record(3, 2)
        // The last two points are not flushed before finishing, yet the track below must hold all
        // 5 points.
        val finished = device.manager.finishSession(session.id).getOrThrow().history

        val detail = device.history.getHistoryDetail(finished.id).getOrThrow()
        // Worked example: 5 points 0.001° apart leave 4 gaps of about 111.2 m, which gives 444.8
        // m. They also give 4 × 30 s = 120 s, and heart rates 100 to 104 average 102.
        assertEquals(444.8f, detail.history.distance, 0.5f)
        assertEquals(120L, detail.history.duration)
        assertEquals(102, detail.history.averageHeartRate)
        assertEquals(listOf(finished.id), device.history.getHistory().getOrThrow().map { it.id })
        assertEquals(5, device.telemetry.getHistoryTrack(finished.id).getOrThrow().points.size)

        // Starts a session on another route so that it becomes the active one, and the next start
        // on route 1 must then be refused with 409.
        val other = device.manager.loadOrCreateSession(routeId = 2, modeId = 3).getOrThrow()!!
        val conflict = device.manager.loadOrCreateSession(routeId = 1, modeId = 1).exceptionOrNull() as HttpException
        assertEquals(409, conflict.code())
        val body = JSONObject(conflict.response()!!.errorBody()!!.string())
        assertEquals("ACTIVE_SESSION_EXISTS", body.getJSONObject("error").getString("code"))
        assertEquals(listOf(other.id), device.manager.getUnfinishedSessions().getOrThrow().map { it.id })

        // "start new" from the conflict dialog abandons the other walk
        val restarted = device.manager.restartSession(routeId = 1, modeId = 1, oldSessionId = other.id).getOrThrow()
        assertEquals(SessionStatus.IN_PROGRESS, restarted.status)
        // The abandoned session no longer counts as unfinished, so only the restarted one is
        // listed.
        assertEquals(listOf(restarted.id), device.manager.getUnfinishedSessions().getOrThrow().map { it.id })
    }

    @Test
    fun aSharedFreeWalkIsImportedByAnotherUser() = runBlocking {
        val server = server()
        val owner = Walker(server, "owner").register("89781234567")
        // A free walk needs no route. Two points 30 s apart give the 30 s duration that the
        // friend's copy must keep.
        val walk = owner.manager.startFreeSession().getOrThrow()
        owner.record(0, 2)
        val original = owner.manager.finishSession(walk.id).getOrThrow().history
        val share = owner.history.createShare(original.id).getOrThrow()
        assertEquals("/share/history/${share.token}", share.url)

        // A second device on the same server with its own prefs name, so the two users' tokens are
        // kept apart.
        val friend = Walker(server, "friend").register("+79781112233")
        val copy = friend.history.importShare(share.token).getOrThrow()
        // The import makes a new entry owned by the friend, so its id differs while kind,
        // distance, duration and point count match the original.
        assertNotEquals(original.id, copy.id)
        assertEquals(listOf(copy.id), friend.history.getHistory().getOrThrow().map { it.id })
        val detail = friend.history.getHistoryDetail(copy.id).getOrThrow()
        assertEquals("FREE_WALK", detail.history.kind)
        assertEquals(original.distance, detail.history.distance)
        assertEquals(30L, detail.history.duration)
        assertEquals(2, friend.telemetry.getHistoryTrack(copy.id).getOrThrow().points.size)
    }
}
