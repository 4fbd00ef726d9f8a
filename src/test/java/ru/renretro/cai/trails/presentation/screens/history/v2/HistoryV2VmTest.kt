/*
 * Builds HistoryV2Vm directly over a stub server, with real managers and Cicerone holders whose
 * navigators record every command. Its screen items are then read as text rows. Three walks are
 * imported with set end times and one free session is left unfinished. The session block must come
 * first, followed by the walks under day headers, newest day and time first. Pressing continue
 * must change the tab. Pressing finish must show a chooser; answering it must open the walk detail
 * and refresh the list without the session block.
 */
package ru.renretro.cai.trails.presentation.screens.history.v2

import android.content.Context
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.fragment.app.FragmentFactory
import androidx.test.core.app.ApplicationProvider
import com.github.terrakok.cicerone.*
import com.github.terrakok.cicerone.androidx.FragmentScreen
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.Walker
import ru.renretro.cai.trails.data.adapters.SharedPreferencesSensorStorageAdapter
import ru.renretro.cai.trails.data.api.v2.dto.HistoryExportFileDto
import ru.renretro.cai.trails.data.api.v2.dto.HistoryExportPointDto
import ru.renretro.cai.trails.data.local.LocationTrackingManager
import ru.renretro.cai.trails.data.local.WalkLogRecorder
import ru.renretro.cai.trails.data.local.json.JsonStorage
import ru.renretro.cai.trails.databinding.IRouteHistoryV2Binding
import ru.renretro.cai.trails.domain.managers.BleManager
import ru.renretro.cai.trails.domain.session.RouteTrackMockSimulator
import ru.renretro.cai.trails.domain.session.SessionMonitoringManager
import ru.renretro.cai.trails.presentation.groups.RouteHistoryV2Item
import ru.renretro.cai.trails.sensors.managers.*
import ru.renretro.cai.trails.sensors.service.HeartRateServiceBridge
import ru.zendafen.template.presentation.groups.standart.*
import ru.zendafen.template.presentation.navigation.holders.*
import ru.zendafen.template.presentation.navigation.screens.*
import stubs.server.TrailsServer

/** The History tab lists unfinished sessions (continue, finish) above the walks, grouped by day, newest first. */
@RunWith(RobolectricTestRunner::class)
class HistoryV2VmTest {
    private val server = TrailsServer(3600).also { it.start(0) }
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun stop() = server.stop()

    /**
     * Polls up to 500 times, idling the main looper and then sleeping 10 ms, so it waits at least
     * about 5 s. If the condition never holds, the test fails naming the missing state.
     */
    private fun until(what: String, cond: () -> Boolean) {
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); if (cond()) return; Thread.sleep(10) }
        fail("no $what")
    }

    /**
     * The installed navigator casts every command to Forward and keeps its screen, so any other
     * command type throws inside applyCommands. Actions such as ChangeTabAction reach this list as
     * Forward screens.
     */
    private fun shown(c: Cicerone<Router>) = mutableListOf<Any>().also { list ->
        c.getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) {
                list.addAll(commands.map { (it as Forward).screen })
            }
        })
    }

    @Test
    fun unfinishedSessionsComeFirstThenWalksByDayNewestFirst() = runBlocking {
        val walker = Walker(server, "h").register("89781230001")
        // The end times are imported out of order, two on 1 June and one on 2 June. Each file
        // holds two points 20 minutes apart, ending at that time.
        for (at in listOf("2025-06-01T09:00", "2025-06-02T18:00", "2025-06-01T20:00")) {
            val end = LocalDateTime.parse(at)
            walker.history.importFile(HistoryExportFileDto(points = listOf(HistoryExportPointDto(end.minusMinutes(20), 45.13, 33.59),
                HistoryExportPointDto(end, 45.14, 33.59)))).getOrThrow()
        }
        // This free session gets two recorded points and is never finished, so it stays
        // unfinished.
        walker.manager.startFreeSession().getOrThrow()
        walker.record(0, 2)
        // These lines build the dependency chain that SessionMonitoringManager needs, over the
        // test's application context.
        val ble = BleManager(HeartRateManager(CallibriHeartRateManager(), PolarHeartRateManager(ctx), HealthRingManager(ctx),
            MockHeartRateManager(), SharedPreferencesSensorStorageAdapter(ctx)))
        val location = LocationTrackingManager(ctx, JsonStorage(ctx, walker.stack.gson), WalkLogRecorder(ctx), ble)
        val local = LocalCiceroneHolder()
        val general = GeneralCiceroneHolder()
        // The general router receives tab and dialog actions; the local router under the "" key
        // receives screen forwards.
        val (tabs, screens) = shown(general.cicerone) to shown(local.getCicerone(""))
        val vm = HistoryV2Vm(local, general, walker.auth, walker.history, walker.manager,
            SessionMonitoringManager(ctx, location, RouteTrackMockSimulator(location), HeartRateServiceBridge(ctx, ble), ble))

        val inflater = LayoutInflater.from(ContextThemeWrapper(ctx, R.style.Theme_App))
        val items = { (0 until vm.screenItems.itemCount).map { vm.screenItems.getItem(it) } }
        // Headers become "# text" and buttons "[text]". A walk item is bound into an inflated row,
        // and only its tvMeta text after the last "• " is kept. All other items are dropped.
        val rows = {
            items().mapNotNull {
                when (it) {
                    is TextH3Item -> "# ${it.text}"
                    is ButtonItem -> "[${it.text}]"
                    is RouteHistoryV2Item -> IRouteHistoryV2Binding.inflate(inflater).also { b -> it.bind(b, 0) }
                        .tvMeta.text.toString().substringAfterLast("• ")
                    else -> null
                }
            }
        }
        until("list") { rows().isNotEmpty() }
        val before = rows()
        // Expected: the session block, then 2 June with 18:00, then 1 June with 20:00 before
        // 09:00.
        assertEquals(listOf("# Свободная прогулка", "[Продолжить]", "[Завершить]",
            "# 02 июня 2025", "02.06.2025 18:00", "# 01 июня 2025", "01.06.2025 20:00", "01.06.2025 09:00"), before)

        items().filterIsInstance<ButtonItem>().first { it.text == "Продолжить" }.onClick()
        // "Продолжить" only switches to the session tab; it pushes no screen.
        until("tab change") { tabs == listOf(ChangeTabAction(R.id.menu_session)) }

        items().filterIsInstance<ButtonItem>().first { it.text == "Завершить" }.onClick()
        // The chooser is the second action on the general router, after the earlier tab change.
        until("chooser") { tabs.size == 2 }
        val chooser = tabs.last() as ShowChooserDialogAction
        assertEquals("Завершить «Свободная прогулка»?", chooser.title)
        chooser.listener.onChoice(chooser.choices.first { it.name == "Завершить" })
        until("walk detail") { screens.isNotEmpty() }
        // The test takes the first walk in the history as the session just finished.
        val walk = walker.history.getHistory().getOrThrow().first()
        val detail = (screens.single() as FragmentScreen).createFragment(FragmentFactory())
        assertEquals(walk.id, detail.requireArguments().getLong("HISTORY_ID_ARG"))
        // Before, there are 8 rows. Removing the 3-row session block and adding a header and a row
        // for the finished walk leaves 7, so the old walk rows follow its first 2 rows.
        until("refresh") { rows().size == before.size - 1 }
        assertEquals(before.drop(3), rows().drop(2))
    }
}
