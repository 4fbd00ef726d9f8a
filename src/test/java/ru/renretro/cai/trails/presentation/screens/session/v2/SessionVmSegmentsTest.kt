/*
 * Exercises SessionVm directly against an in-process TrailsServer rather than through the UI. A
 * registered walker creates a session on route 1 in mode 2, Monitoring supplies the VM's bridge,
 * sync, sensors and recorder, and a Navigator on the local router collects the commands the VM
 * issues. Each completeSegment(bpm) call is followed by pumpUntil on segmentFlow, because the VM
 * publishes the next segment asynchronously. The test checks segment bounds, length, pulse zone
 * and hint, the manager's checkpoint pointer and its visits. It then checks that visiting FINISH
 * clears the active session, forwards once to the history detail and reports visits 2 to 5.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.renretro.cai.trails.data.Monitoring
import ru.renretro.cai.trails.data.Walker
import ru.renretro.cai.trails.data.pumpUntil
import ru.renretro.cai.trails.data.repos.v2.ZoneRepositoryV2Impl
import ru.zendafen.template.presentation.navigation.holders.GeneralCiceroneHolder
import ru.zendafen.template.presentation.navigation.holders.LocalCiceroneHolder
import stubs.server.TrailsServer

/** A medical walk goes segment by segment, each ending at the next HR_CHECK/POI/FINISH stop; completing one visits its stop. */
@RunWith(RobolectricTestRunner::class)
class SessionVmSegmentsTest {
    private val server = TrailsServer(3600).also { it.start(0) }
    /**
     * Filled by the Navigator set below; it stays empty until the VM navigates, and the test uses
     * that as the sign that the finish has been handled.
     */
    private val commands = mutableListOf<Command>()

    @After
    fun stop() = server.stop()

    @Test
    fun completingASegmentVisitsItsStopMovesThePointerPastItAndTheFinishStopEndsTheWalk() {
        val walker = runBlocking { Walker(server, "a").register("89781234567") }
        // route 1, medical mode 2: START, HR_CHECK, POI, HR_CHECK, FINISH (numbers 1..5)
        runBlocking { walker.manager.loadOrCreateSession(routeId = 1, modeId = 2).getOrThrow() }
        val m = Monitoring(walker)
        val local = LocalCiceroneHolder()
        val vm = SessionVm(local, GeneralCiceroneHolder(), walker.manager, m.bridge, walker.auth, m.sync, m.monitoring,
            m.ble, m.location, ZoneRepositoryV2Impl(walker.stack.service()), m.recorder)
        // Cicerone passes commands on only once a navigator is set on the router, so without this
        // the finish command would never reach the list.
        local.currentRouter.getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) { this@SessionVmSegmentsTest.commands += commands }
        })
        val cps = walker.manager.checkpointsFlow.value.sortedBy { it.checkpointNumber }
        // Maps a 1-based checkpoint number to that checkpoint's distanceFromStart; this works
        // because cps is sorted by number and the numbers run 1..5.
        val distance = { n: Int -> cps[n - 1].distanceFromStart }

        pumpUntil { vm.segmentFlow.value?.isMedicalMode == true }
        with(vm.segmentFlow.value!!) {
            // The first segment runs from START (1) to the first HR_CHECK (2), endIndex 1 is that
            // stop's position in the sorted list, and five stops give four segments.
            assertEquals(listOf(1, 2, 1, 1, 4), listOf(start!!.checkpointNumber, end!!.checkpointNumber, endIndex, segmentNo, segmentsTotal))
            // Lengths are compared after toInt, so they are whole metres truncated rather than
            // rounded: 123.9 m gives 123.
            assertEquals(distance(2).toInt(), segmentLengthMeters)
            assertEquals(listOf(90, 120), listOf(pulseMin, pulseMax))
            assertEquals("Вдох на три шага, выдох на четыре", breathingHint)
        }

        vm.completeSegment(95)
        pumpUntil { vm.segmentFlow.value?.segmentNo == 2 }
        assertEquals(2, walker.manager.activeSessionFlow.value!!.currentCheckpointIndex)
        // The pulse passed to completeSegment becomes the heart rate of the visit to the segment's
        // end stop, here checkpoint 2 with 95.
        assertEquals(listOf(2 to 95), walker.manager.visitsFlow.value.map { it.checkpointNumber to it.heartRate })
        with(vm.segmentFlow.value!!) {
            assertEquals(listOf(2, 3), listOf(start!!.checkpointNumber, end!!.checkpointNumber))
            // Later segments measure the gap between their two stops' distances from start.
            assertEquals((distance(3) - distance(2)).toInt(), segmentLengthMeters)
        }

        vm.completeSegment(100)
        pumpUntil { vm.segmentFlow.value?.segmentNo == 3 }
        vm.completeSegment(105)
        pumpUntil { vm.segmentFlow.value?.segmentNo == 4 }
        // Segment 3 (stops 3 to 4) is completed without checks, and the fourth segment ends at
        // FINISH (5).
        assertEquals(listOf(4, 5), vm.segmentFlow.value!!.let { listOf(it.start!!.checkpointNumber, it.end!!.checkpointNumber) })

        // visiting FINISH ends the walk and opens its history entry
        vm.completeSegment(110)
        // Ending the walk is asynchronous, so the test waits for the navigation command before
        // reading the session and history.
        pumpUntil { commands.isNotEmpty() }
        assertNull(walker.manager.activeSessionFlow.value)
        val history = runBlocking { walker.history.getHistory().getOrThrow() }.single()
        assertEquals("HistoryDetailV2Fragment", (commands.single() as Forward).screen.screenKey)
        val report = runBlocking { walker.history.getHistoryDetail(history.id).getOrThrow() }.report
        // The report lists each visited stop from 2 through 5; START does not appear among the
        // visits.
        assertEquals(listOf(2, 3, 4, 5), report.checkpointVisits.map { it.checkpointNumber })
    }
}
