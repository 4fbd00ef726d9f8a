/*
 * Drives a free walk through the UI while the JVM's default ProxySelector is replaced by Relay for
 * the whole class, so that Relay.cut() and Relay.restore() can take the server out of reach and
 * bring it back in the middle of a walk. The test walks three fixes online and waits for an empty
 * queue. It then cuts the server, walks three more fixes, pauses and finishes, and checks the
 * offline sync line and the local-save message. Finally it restores the server and waits until the
 * server's history holds one walk whose distance matches all six fixes. The @After restore keeps a
 * failed test from leaving the next one cut off.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import java.net.ProxySelector
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.renretro.cai.trails.R

/**
 * The walk's points reach the server in batches; with the server out of reach its operations and points queue
 * locally (the sync line counts them, the finish says "saved locally") and reach the server when it is back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class OfflineSyncTest {
    companion object {
        /**
         * Holds the selector that was in place before the class ran; it is null until
         * throughTheRelay stores it, and direct puts it back.
         */
        private var system: ProxySelector? = null

        @BeforeClass
        @JvmStatic
        fun throughTheRelay() {
            system = ProxySelector.getDefault()
            ProxySelector.setDefault(Relay)
            Relay.open()
        }

        @AfterClass
        @JvmStatic
        fun direct() {
            ProxySelector.setDefault(system)
            Relay.close()
        }
    }

    @After
    fun reachable() = Relay.restore()

    @Test
    fun offlineTheWalksOperationsAndPointsQueueAndReplayWhenTheServerIsBack() {
        val phone = Phone()
        val app = phone.app
        phone.tab(R.id.menu_session)
        app.see("Свободная прогулка")
        app.click("Свободная прогулка")
        app.see("status: IN_PROGRESS")
        phone.service.deliverStarts()
        val line = { app.texts().firstOrNull { it.startsWith("Синхронизация:") }.orEmpty() }
        val walked = app.walk(3).toMutableList()
        // Only the prefix is checked, so the text after "отправка: " may be anything; the 15 s
        // bound covers the first batch upload.
        assertTrue(line(), app.waitFor(15_000) { line().startsWith("Синхронизация: онлайн • в очереди: 0 • отправка: ") })

        Relay.cut()
        walked += app.walk(3, from = 3)
        app.click("Пауза")
        // This is a prefix match, so counts such as 10 to 19 would also pass.
        assertTrue(line(), app.waitFor(15_000) { line().startsWith("Синхронизация: оффлайн • в очереди: 1") })
        app.click("Завершить")
        app.tapInDialog("Завершить")
        app.see("Прогулка сохранена локально. Синхронизация при появлении сети.")

        Relay.restore()
        // The expected distance is summed over all six fixes, both those sent online and those
        // queued offline.
        val metres = walked.metres()
        assertTrue(app.waitFor(25_000) { phone.account.history().length() == 1 })
        // The server's distance must match the client's sum to within 0.5 m, so a batch of points
        // that never arrived would show up as a shorter walk.
        assertEquals(metres, phone.account.history().getJSONObject(0).getDouble("distance"), 0.5)
    }
}
