/*
 * Runs the Profile's location test screen under Robolectric, with sensors and location allowed and
 * the tracking service hosted. Fake GPS fixes go in through the shadow LocationManager. Each fix
 * is 0.0002° north of the last, and the main looper advances 5 s before each one. The test checks
 * the empty saved-route list and the live coordinates, marker and polyline while tracking, and
 * that the polyline stops growing once tracking stops. It also checks that a named route saves and
 * loads back, and that the walk log writes one file containing the last latitude.
 */
package ru.renretro.cai.trails.presentation.screens.location.test

import android.app.AlertDialog
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.widget.EditText
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.Device
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.local.LocationTrackingService
import ru.renretro.cai.trails.openProfileItem
import ru.renretro.cai.trails.shown
import ru.renretro.cai.trails.tap
import ru.renretro.cai.trails.tapInDialog

/** From the Profile: tracking draws the walk, the walk log records it, and the route is saved and loaded back. */
@RunWith(RobolectricTestRunner::class)
class LocationTestJobTest {
    @Test
    fun trackingDrawsTheWalkTheLogRecordsItAndTheSavedRouteLoadsBack() {
        Device.allowSensorsAndLocation()
        Device.host(LocationTrackingService::class.java)
        val app = AppScreen()
        app.signIn()
        app.openProfileItem("Тест локации")
        val gps = shadowOf(Device.app.getSystemService(LocationManager::class.java))
        var lat = 44.6
        // Each step first moves the clock 5 s and then posts a fix carrying the current wall time
        // and elapsed realtime. lat is shared, so later calls continue north from where earlier
        // ones stopped.
        fun walk(steps: Int) = repeat(steps) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            lat += 0.0002
            gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = 33.5; accuracy = 5f
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            app.waitFor { true }
        }
        // shown returns null if the map is not displayed, and the !! then fails the test.
        val map = app.shown<MapView>(R.id.mapView)!!
        val coordinates = { app.activity.findViewById<TextView>(R.id.coordinates).text.toString() }

        app.tap(R.id.btnLoadRoute)
        assertTrue(app.texts().toString(), app.waitForText("Нет сохраненных маршрутов"))

        app.tap(R.id.btnStartTracking)
        // Four fixes while tracking give a polyline of four points.
        walk(4)
        assertTrue(coordinates(), "Широта: $lat" in coordinates())
        assertTrue(map.overlays.any { it is Marker && it.title == "Моя локация" })
        assertEquals(4, map.overlays.filterIsInstance<Polyline>().single().actualPoints.size)
        app.tap(R.id.btnStopTracking)
        // A fix after stopping must not add a point.
        walk(1)
        assertEquals(4, map.overlays.filterIsInstance<Polyline>().single().actualPoints.size)

        app.tap(R.id.btnSaveRoute)
        val save = ShadowDialog.getLatestDialog() as AlertDialog
        // The name goes into the first EditText found in the save dialog.
        findEdit(save.window!!.decorView)!!.setText("Вдоль озера")
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(app.texts().toString(), app.waitForText("Маршрут сохранён: Вдоль озера"))

        app.tap(R.id.btnLoadRoute)
        // runCatching turns a missing dialog row into a retry, so waitFor keeps trying until the
        // route list dialog shows "Вдоль озера".
        assertTrue(app.waitFor { runCatching { tapInDialog("Вдоль озера") }.isSuccess })
        assertTrue(app.texts().toString(), app.waitForText("Маршрут загружен: Вдоль озера"))

        app.tap(R.id.btnStartWalkLog)
        assertTrue(app.texts().toString(), app.waitForText("Запись пешего маршрута начата: "))
        walk(3)
        app.tap(R.id.btnStopWalkLog)
        // The log directory must hold exactly one file.
        val log = File(Device.app.filesDir, "dev_walk_logs").listFiles()!!.single()
        assertTrue(app.texts().toString(), app.waitForText("Файл сохранён: ${log.name}"))
        // The last fix's latitude must appear on exactly one line, and the file must have at least
        // four lines after three logged fixes.
        assertTrue(log.readLines().toString(), log.readLines().count { "$lat" in it } == 1 && log.readLines().size >= 4)
    }

    /**
     * Depth-first search that returns the first EditText under v, or null if there is none.
     */
    private fun findEdit(v: android.view.View): EditText? = when (v) {
        is EditText -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findEdit(v.getChildAt(it)) }
        else -> null
    }
}
