/*
 * Walks the whole app from sign-in to the health ring screen: permissions and location are
 * allowed, the heart-rate service is hosted, the ring is scanned for in the sensor settings and
 * chosen in the dialog, then its details are opened. Once connected, monitoring must be active
 * with a plausible pulse, with only the stop button shown. Stopping and starting must swap the
 * buttons and the status. Each wait uses `pace`, which polls a condition with a timeout, and
 * failures print the screen's texts.
 */
package ru.renretro.cai.trails.presentation.screens.sensors.healthring

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.Device
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.chooseInDialog
import ru.renretro.cai.trails.chooserItems
import ru.renretro.cai.trails.openProfileItem
import ru.renretro.cai.trails.pace
import ru.renretro.cai.trails.sensors.service.HeartRateService
import ru.renretro.cai.trails.tap

/** The ring found and connected in the sensor settings; its screen starts and stops the pulse monitoring and shows the readings. */
@RunWith(RobolectricTestRunner::class)
class HealthRingJobTest {
    @Test
    fun theRingScreenFollowsTheConnectionAndStartsAndStopsTheMonitoring() {
        Device.allowSensorsAndLocation()
        Device.host(HeartRateService::class.java)
        val app = AppScreen()
        app.signIn()
        app.openProfileItem("Параметры датчиков")
        app.tap(R.id.btnScanRing)
        // Polls until `chooserItems()` stops throwing, i.e. until the scan's chooser dialog is
        // there to pick from.
        assertTrue(app.texts().toString(), app.pace { runCatching { chooserItems() }.isSuccess })
        chooseInDialog("")
        // The details button only becomes visible after the ring is chosen, so it is polled before
        // the tap.
        assertTrue(app.texts().toString(), app.pace { app.activity.findViewById<View>(R.id.btnHealthRingDetails)?.isShown == true })
        app.tap(R.id.btnHealthRingDetails)

        // These helpers look views up anew on each call, so every check sees the current screen.
        val text = { id: Int -> app.activity.findViewById<TextView>(id).text.toString() }
        val shown = { id: Int -> app.activity.findViewById<View>(id).isShown }
        assertTrue(app.texts().toString(), app.waitForText("Кольцо подключено"))
        // connecting started the monitoring: the first reading arrives
        assertTrue(app.texts().toString(), app.pace(60_000) { text(R.id.textHeartStatus) == "Мониторинг активен" })
        // The reading must parse as an integer from 40 to 200; the failure message is the shown
        // value.
        assertTrue(text(R.id.textHeartRateValue), text(R.id.textHeartRateValue).toInt() in 40..200)
        // While monitoring, only the stop button is visible.
        assertEquals(listOf(true, false), listOf(shown(R.id.buttonStopHeart), shown(R.id.buttonStartHeart)))

        app.tap(R.id.buttonStopHeart)
        assertTrue(app.pace { text(R.id.textHeartStatus) == "Мониторинг остановлен" })
        assertEquals(listOf(false, true), listOf(shown(R.id.buttonStopHeart), shown(R.id.buttonStartHeart)))

        app.tap(R.id.buttonStartHeart)
        // After restarting, the stop button must be visible and the status must no longer be the
        // stopped one.
        assertTrue(app.pace { shown(R.id.buttonStopHeart) && text(R.id.textHeartStatus) != "Мониторинг остановлен" })
    }
}
