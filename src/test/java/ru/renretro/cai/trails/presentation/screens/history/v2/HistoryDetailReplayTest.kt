/*
 * Imports a four-point walk into a freshly registered walker's history and drives
 * HistoryDetailV2Vm's replay directly. Robolectric's paused main looper serves as the clock, so
 * each step lands on an exact millisecond.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.renretro.cai.trails.data.Walker
import ru.renretro.cai.trails.data.api.v2.dto.HistoryExportFileDto
import ru.renretro.cai.trails.data.api.v2.dto.HistoryExportPointDto
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import stubs.server.TrailsServer

/** The replay steps through the walk's points one per second divided by the speed (1→2→4→8→10×), pauses, resumes and seeks within the track. */
@RunWith(RobolectricTestRunner::class)
class HistoryDetailReplayTest {
    private val server = TrailsServer(3600).also { it.start(0) }

    @After
    fun stop() = server.stop()

    @Test
    fun replayStepsAtTheChosenSpeedPausesResumesAndSeeksWithinTheTrack() = runBlocking {
        val walker = Walker(server, "r").register("89781230002")
        val t0 = LocalDateTime.of(2025, 6, 1, 9, 0)
        // Four points one minute apart, so replay indices run from 0 to 3.
        val walk = walker.history.importFile(HistoryExportFileDto(points = (0 until 4).map {
            HistoryExportPointDto(t0.plusMinutes(it.toLong()), 45.13 + it * 0.001, 33.59)
        })).getOrThrow()
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        val vm = HistoryDetailV2Vm(LocalCiceroneHolder(), GeneralCiceroneHolder(), walker.history, walker.auth,
            walker.telemetry, walker.store, walker.stack.gson, ctx)
        val looper = shadowOf(Looper.getMainLooper())
        vm.init(walk.id)
        // Polls up to 500 times, idling the looper and sleeping 10 ms each round, until the four
        // replay points arrive; the run label breaks out early.
        run { repeat(500) { looper.idle(); if (vm.replayPointsFlow.value.size == 4) return@run; Thread.sleep(10) }; fail("no track") }
        val index = { vm.replayIndexFlow.value }
        fun wait(ms: Long) = looper.idleFor(Duration.ofMillis(ms))

        vm.seekReplay(10)
        // Seeks are clamped: 10 lands on the last index, 3, and -1 lands on 0.
        assertEquals(3, index())
        vm.seekReplay(-1)
        assertEquals(0, index())
        vm.seekReplay(1)

        // Speed starts at 1 and cycles through 2, 4, 8, 10 and back to 1, so it ends at 2 after
        // six presses.
        assertEquals(listOf(2, 4, 8, 10, 1, 2), (0 until 6).map { vm.cycleReplaySpeed(); vm.replaySpeedFlow.value })
        vm.toggleReplayPlay()
        // At 2x a step takes 1000 / 2 = 500 ms, so at 499 ms the index is still 1 and at 500 ms it
        // is 2.
        wait(499)
        assertEquals(1 to true, index() to vm.replayPlayingFlow.value)
        wait(1)
        assertEquals(2, index())

        vm.toggleReplayPlay()
        // While paused, five seconds pass with no step.
        wait(5000)
        assertEquals(2 to false, index() to vm.replayPlayingFlow.value)

        // Three presses move the speed from 2 to 4, 8 and 10, so steps come every 100 ms.
        repeat(3) { vm.cycleReplaySpeed() }
        vm.toggleReplayPlay()
        wait(99)
        assertEquals(2, index())
        wait(1)
        assertEquals(3 to true, index() to vm.replayPlayingFlow.value)
        // a seek while playing: the replay goes on from the new place
        vm.seekReplay(0)
        wait(100)
        assertEquals(1 to true, index() to vm.replayPlayingFlow.value)
        // From index 1, two more steps reach the last point at 300 ms, and playback stops there by
        // itself.
        wait(300)
        assertEquals(3 to false, index() to vm.replayPlayingFlow.value)
    }
}
