/*
 * Checks that a walk survives a round trip through the JSON export. A stub server is started and a
 * registered walker records a three-point free walk, whose export is serialized with the app's own
 * Gson. The raw JSON fields are checked first. The same JSON is then parsed back into
 * HistoryExportFileDto and imported. The imported copy must match the original in distance, in
 * duration and in each point's latitude and heart rate.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import ru.renretro.cai.trails.data.Walker
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.renretro.cai.trails.data.api.v2.dto.HistoryExportFileDto
import ru.renretro.cai.trails.data.local.session.TelemetryPointRecord
import stubs.server.TrailsServer

/** A walk's JSON export, written as the detail screen writes it, reads back as the JSON import reads it. */
@RunWith(RobolectricTestRunner::class)
class HistoryExportImportTest {
    private val server = TrailsServer(3600).also { it.start(0) }

    @After
    fun stop() = server.stop()

    @Test
    fun anExportedWalkReadsBackAndImportsAsTheSameTrack() = runBlocking {
        val walker = Walker(server, "a").register("89781234567")
        val session = walker.manager.startFreeSession().getOrThrow()
        val t0 = LocalDateTime.of(2025, 6, 1, 9, 0, 0)
        // The points are tied to the started session by the localId in the saved session state;
        // the !! fails the test if no state was saved.
        val localId = walker.store.loadSessionState()!!.localId
        // Three points 30 s apart (09:00:00, 09:00:30, 09:01:00), each 0.001° further north, with
        // heart rates 100, 101 and 102.
        for (i in 0 until 3) walker.store.appendTelemetry(TelemetryPointRecord("p$i", localId,
            timestampIso = t0.plusSeconds(30L * i).toString(), lat = 45.13 + i * 0.001, lon = 33.59, heartRate = 100 + i))
        val walk = walker.manager.finishSession(session.id).getOrThrow().history

        val json = walker.stack.gson.toJson(walker.history.exportHistory(walk.id).getOrThrow())
        val file = JSONObject(json)
        assertEquals(1, file.getInt("version"))
        assertEquals("FREE_WALK", file.getString("kind"))
        val first = file.getJSONArray("points").getJSONObject(0)
        // The expected "t" value is the first point's time, t0.toString(), with no zone or offset.
        assertEquals("2025-06-01T09:00:00", first.getString("t"))
        assertEquals(100, first.getInt("heartRate"))

        val copy = walker.history.importFile(walker.stack.gson.fromJson(json, HistoryExportFileDto::class.java)).getOrThrow()
        assertEquals(walk.distance, copy.distance)
        // 60 s is the span from the first point at 09:00:00 to the last at 09:01:00.
        assertEquals(60L, copy.duration)
        // The tracks are compared as (lat, heartRate) pairs in order, so both the values and the
        // point order must match.
        assertEquals(walker.telemetry.getHistoryTrack(walk.id).getOrThrow().points.map { it.lat to it.heartRate },
            walker.telemetry.getHistoryTrack(copy.id).getOrThrow().points.map { it.lat to it.heartRate })
    }
}
