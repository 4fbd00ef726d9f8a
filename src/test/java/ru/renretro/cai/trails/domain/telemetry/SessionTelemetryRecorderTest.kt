package ru.renretro.cai.trails.domain.telemetry

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.osmdroid.util.GeoPoint
import ru.renretro.cai.trails.data.Monitoring
import ru.renretro.cai.trails.data.Walker
import ru.renretro.cai.trails.data.pumpUntil
import ru.renretro.cai.trails.domain.session.MonitoringDataSource
import stubs.server.TrailsServer

/** While location is on, the active session's fixes are stored under its ids, one per 900 ms at most, and drawn as its track. */
@RunWith(RobolectricTestRunner::class)
class SessionTelemetryRecorderTest {
    private val server = TrailsServer(3600).also { it.start(0) }

    @After
    fun stop() = server.stop()

    @Test
    fun fixesAreRecordedForTheBoundSessionThrottledOnlyWhileLocationIsOnAndTheTrackEndsWithTheWalk() {
        val walker = runBlocking { Walker(server, "a").register("89781234567") }
        // offline, so no upload rewrites the store while the test reads it
        shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java))
            .setActiveNetworkInfo(null)
        val m = Monitoring(walker)
        m.recorder.start()
        val stored = { walker.store.loadTelemetry() }
        val track = { m.recorder.recordedTrackFlow.value }
        // a fix before any session is dropped
        m.monitoring.startLocation(MonitoringDataSource.MOCK)
        m.location.emitSyntheticLocation(45.0, 33.0)
        Thread.sleep(300)
        assertTrue(stored().isEmpty())

        // binding a session writes the current fix at once
        val session = runBlocking { walker.manager.startFreeSession().getOrThrow() }
        pumpUntil { track().size == 1 }
        val localId = walker.store.loadSessionState()!!.localId
        assertEquals(listOf(localId to session.id), stored().map { it.sessionLocalId to it.serverSessionId })
        assertEquals("route_mock", stored().single().source)

        // a move within 900 ms of the last point is skipped; the next one after it is kept
        m.location.emitSyntheticLocation(45.001, 33.0)
        Thread.sleep(1_000)
        m.location.emitSyntheticLocation(45.002, 33.0)
        pumpUntil { track().last().latitude == 45.002 }
        Thread.sleep(300)
        assertEquals(listOf(45.0, 45.002), stored().map { it.lat })
        assertEquals(listOf(GeoPoint(45.0, 33.0), GeoPoint(45.002, 33.0)), track())

        m.monitoring.setLocationEnabled(false)
        Thread.sleep(1_000)
        m.location.emitSyntheticLocation(45.003, 33.0)
        Thread.sleep(300)
        assertEquals(2, stored().size)

        runBlocking { walker.manager.finishSession(session.id).getOrThrow() }
        pumpUntil { track().isEmpty() }
    }
}
