/*
 * Sets up Device first, granting sensor and location permissions and hosting HeartRateService, and
 * only then builds AppScreen and signs in. The steps share one screen and one Bluetooth shadow. So
 * each new connection replaces the previous one in the status fields. The log file found after
 * switching logging on is the one checked after the screen is reopened.
 */
package ru.zendafen.template.presentation.screens.profile.sensors

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.Device
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.chooseInDialog
import ru.renretro.cai.trails.chooserItems
import ru.renretro.cai.trails.openProfileItem
import ru.renretro.cai.trails.pace
import ru.renretro.cai.trails.shown
import ru.renretro.cai.trails.sensors.service.HeartRateService
import ru.renretro.cai.trails.tap

/**
 * From the Profile: scanning waits for Bluetooth; each sensor type is found, connected (name, pulse, battery) and
 * let go; the HR log writes while on, and the reopened screen stops the running log.
 */
@RunWith(RobolectricTestRunner::class)
class SensorSettingsJobTest {
    @Test
    fun eachSensorTypeConnectsAndShowsItsPulseAndTheHrLogWritesWhileOn() {
        Device.allowSensorsAndLocation()
        Device.host(HeartRateService::class.java)
        val app = AppScreen()
        app.signIn()
        app.openProfileItem("Параметры датчиков")
        val text = { id: Int -> app.activity.findViewById<TextView>(id).text.toString() }
        assertTrue(app.texts().toString(), app.waitForText("Датчик не подключен"))

        // Bluetooth off: the scan asks to turn it on, and a refusal ends with a toast
        val bluetooth = shadowOf(Device.app.getSystemService(BluetoothManager::class.java).adapter)
        bluetooth.setEnabled(false)
        app.tap(R.id.btnScanPolar)
        // The scan launches the system enable-Bluetooth request instead of scanning; the test
        // answers it as cancelled.
        val ask = shadowOf(app.activity).nextStartedActivityForResult.intent
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.action)
        shadowOf(app.activity).receiveResult(ask, Activity.RESULT_CANCELED, null)
        assertEquals("Bluetooth выключен", ShadowToast.getTextOfLatestToast())
        bluetooth.setEnabled(true)

        fun connect(scanButton: Int, device: String, battery: String) {
            app.tap(scanButton)
            // runCatching turns chooserItems failing while no chooser is up into false, so pace
            // keeps polling.
            assertTrue(app.texts().toString(), app.pace { runCatching { chooserItems() }.isSuccess })
            chooseInDialog(device)
            assertTrue(app.texts().toString(), app.pace { app.texts().any { it.endsWith("подключен") && device in it } })
            // toIntOrNull gives null for a dash or other non-number, which is not in 40..200, so
            // the wait lasts until a reading arrives.
            assertTrue(app.pace { text(R.id.tvSensorHeartRateValue).toIntOrNull() in 40..200 })
            assertEquals(listOf("Датчик подключен", battery), listOf(text(R.id.tvSensorStatus), text(R.id.tvSensorBattery)))
            assertTrue(text(R.id.tvSensorDevice), device in text(R.id.tvSensorDevice))
        }
        // 76% is the level the Callibri stub starts with, and its simulated pulse stays within
        // 60..90, inside the checked range.
        connect(R.id.btnScanCallibri, "Callibri_Blue", "76%")
        connect(R.id.btnScanPolar, "Polar H10", "88%")

        app.tap(R.id.btnConnectMock)
        assertTrue(app.pace { app.texts().contains("Mock датчик активирован") })
        assertTrue(app.pace { text(R.id.tvSensorHeartRateValue).toIntOrNull() != null })
        assertEquals(listOf("Mock HR Sensor", "Эмуляция"), listOf(text(R.id.tvSensorDevice), text(R.id.tvSensorBattery)))

        app.tap(R.id.switchHrFileLog)
        assertTrue(app.pace { app.texts().any { it.startsWith("Запись пульса: hr_") } })
        // single() fails unless exactly one file is in the log folder, so switching on made
        // exactly one log.
        val log = File(Device.app.filesDir, "dev_hr_logs").listFiles()!!.single()
        // Three lines or more shows the file keeps growing while the log is on.
        assertTrue(app.pace { log.readLines().size >= 3 })
        // the reopened screen shows the running log, and its switch stops that log
        app.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.texts().toString(), app.waitFor { app.shown<View>(R.id.menu_profile) != null })
        app.openProfileItem("Параметры датчиков")
        assertTrue(app.pace { app.shown<SwitchCompat>(R.id.switchHrFileLog)?.isChecked == true })
        app.tap(R.id.switchHrFileLog)
        assertTrue(app.pace { app.texts().contains("Запись остановлена: ${log.name}") })
        // Stopping leaves the same single file; no new log is begun.
        assertEquals(listOf(log), File(Device.app.filesDir, "dev_hr_logs").listFiles()!!.toList())
        val lines = log.readLines().size
        // A condition that never holds turns pace into a plain wait; afterwards the line count
        // must be unchanged, so writing has stopped.
        app.pace(3_000) { false }
        assertEquals(lines, log.readLines().size)
        // The second line ends with the source and device name, tying the samples to the mock
        // sensor.
        assertTrue(log.readLines()[1], log.readLines()[1].endsWith(",MOCK,Mock HR Sensor"))

        app.tap(R.id.btnDisconnectSensor)
        assertTrue(app.pace { app.texts().contains("Датчик отключен") })
        // Disconnecting resets the status and shows a dash for the pulse.
        assertEquals(listOf("Датчик не подключен", "—"), listOf(text(R.id.tvSensorStatus), text(R.id.tvSensorHeartRateValue)))
    }
}
