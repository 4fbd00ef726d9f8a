/*
 * Runs the app from sign-in to a free walk with the real pulse selected, after saving a POLAR
 * sensor id in SharedPreferences storage and granting permissions. Robolectric records
 * startService intents instead of running them, so the test reads HeartRateService's intent off
 * that queue and delivers it by hand to the instance from Device.host. The test then waits for a
 * bpm on the session screen and in the single notification. It drains the queue before
 * onTaskRemoved so that the restart request can be told apart. Finally it disconnects from the
 * profile screen and waits for the notification to go and the service to stop itself.
 */
package ru.renretro.cai.trails.sensors.service

import android.app.Notification
import android.app.NotificationManager
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.Device
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.data.adapters.SharedPreferencesSensorStorageAdapter
import ru.renretro.cai.trails.openProfileItem
import ru.renretro.cai.trails.pace
import ru.zendafen.template.presentation.screens.auth.newAccount
import ru.renretro.cai.trails.sensors.core.SensorType
import ru.renretro.cai.trails.shown
import ru.renretro.cai.trails.tap

/**
 * The session's real pulse starts HeartRateService, which reconnects the sensor saved last time; its reading
 * reaches the session screen and the ongoing notification; the service asks to be restarted with the task removed
 * while connected, and stops itself once the sensor is let go.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen: the session map frames the walk with 64 px borders
class HeartRateServiceJobTest {
    @Test
    fun theServiceReconnectsTheLastSensorFeedsTheSessionAndStopsWhenItIsLetGo() {
        // Saved before the service starts, so that ACTION_RESTORE has a sensor to reconnect.
        SharedPreferencesSensorStorageAdapter(Device.app).saveLastSensor("8C4F2A1B", SensorType.POLAR)
        Device.allowSensorsAndLocation()
        val service = Device.host(HeartRateService::class.java)
        // Pops queued started-service intents until one for HeartRateService turns up, throwing
        // away any others; it returns null once the queue runs out.
        val started = { generateSequence { shadowOf(Device.app).nextStartedService }.firstOrNull { it.component?.className == HeartRateService::class.java.name } }
        val app = AppScreen()
        app.signIn(newAccount("Тест", "secret1"), "secret1")
        app.tap(R.id.menu_session)
        assertTrue(app.texts().toString(), app.waitFor { app.shown<TextView>(R.id.btnFreeWalk) != null })
        app.tap(R.id.btnFreeWalk)
        assertTrue(app.texts().toString(), app.waitFor { app.shown<TextView>(R.id.btnHeartRateReal) != null })
        app.tap(R.id.btnHeartRateReal)

        val restore = started()!!
        assertEquals(HeartRateService.ACTION_RESTORE, restore.action)
        service.withIntent(restore).startCommand(0, 1)
        val sessionHr = { app.shown<TextView>(R.id.tvSensorHeartRate)?.text?.toString().orEmpty() }
        // The reading must be a whole number followed by "уд/мин".
        assertTrue(app.texts().toString(), app.pace { sessionHr().matches(Regex("\\d+ уд/мин")) })

        val notifications = shadowOf(Device.app.getSystemService(NotificationManager::class.java))
        val text = { notifications.allNotifications.single().extras.getString(Notification.EXTRA_TEXT).orEmpty() }
        // Only the prefix is checked, because the bpm after "ЧСС: " changes with each reading.
        assertTrue(text(), app.pace { text().startsWith("Датчик: Polar H10 8C4F2A1B · ЧСС: ") })
        assertEquals("sensor_monitoring", notifications.allNotifications.single().channelId)

        // Drains every queued start, so the next started() call can only return the one that
        // onTaskRemoved queues.
        while (started() != null) Unit
        service.get().onTaskRemoved(null)
        // While the sensor is connected, removing the task queues a restore start of the service.
        assertEquals(HeartRateService.ACTION_RESTORE, started()?.action)

        app.openProfileItem("Параметры датчиков")
        assertTrue(app.texts().toString(), app.pace { app.texts().contains("Датчик подключен") })
        app.tap(R.id.btnDisconnectSensor)
        assertTrue(app.pace { app.texts().contains("Датчик отключен") })
        // Both conditions are polled together, because the notification and the service's stop may
        // land after the disconnect has been handled.
        assertTrue(app.pace { notifications.allNotifications.isEmpty() && shadowOf(service.get()).isStoppedBySelf })
    }
}
