/*
 * Starts LocationTrackingService under Robolectric and drives it only through the PendingIntents
 * on its notification actions. State is read from the LocationTrackingManager obtained through the
 * Hilt entry point. Each press is replayed as a new start command with a rising start id. The
 * steps are: the idle notification, enabling the test walk, starting tracking, a plain restart
 * while tracking, stopping, and disabling the test walk after the service has stopped itself. The
 * test ends by checking that the manager keeps its one route point after destroy().
 */
package ru.renretro.cai.trails.data.local

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tracking service is foreground at once; its notification's buttons toggle the test walk and stop tracking. */
@RunWith(RobolectricTestRunner::class)
class LocationTrackingServiceTest {
    private fun Notification.title() = extras.getString(Notification.EXTRA_TITLE)
    /**
     * Finds the action by its button label and returns the Intent saved in its PendingIntent, so
     * the test can deliver it as a start command.
     */
    private fun Notification.press(label: String) = shadowOf(actions.first { it.title == label }.actionIntent).savedIntent

    @Test
    fun theNotificationButtonsToggleTheTestWalkAndStopTrackingWhileTheManagerOutlivesTheService() {
        // The manager comes from the application graph rather than the service, which is why its
        // state can still be read after destroy().
        val manager = EntryPointAccessors.fromApplication(ApplicationProvider.getApplicationContext(),
            LocationTrackingServiceEntryPoint::class.java).locationTrackingManager()
        // The first start command carries no intent and puts the stopped notification in the
        // foreground.
        val controller = Robolectric.buildService(LocationTrackingService::class.java).create().startCommand(0, 1)
        val service = controller.get()
        val notifications = shadowOf(service.getSystemService(NotificationManager::class.java))
        val started = shadowOf(service).lastForegroundNotification
        assertEquals("location_tracking_channel", started.channelId)
        assertEquals("Запись остановлена", started.title())

        controller.withIntent(started.press("Включить тест")).startCommand(0, 2)
        assertTrue(manager.isTestWalkEnabledFlow.value)
        // Enabling the test walk moves the current location to the fixed point 44.5, 34.0.
        assertEquals(GeoPoint(44.5, 34.0), manager.currentLocation.value)

        service.startTracking()
        // Notification id 1 is read again after stopping, and by then its title has changed.
        val tracking = notifications.getNotification(1)
        assertEquals("Идёт запись маршрута (Тест)", tracking.title())
        assertEquals("Записано точек: 1", tracking.extras.getString(Notification.EXTRA_TEXT))
        // started again while tracking, as the Session screen starts it, the service keeps showing the recording
        controller.withIntent(Intent(service, LocationTrackingService::class.java)).startCommand(0, 3)
        assertEquals("Идёт запись маршрута (Тест)", shadowOf(service).lastForegroundNotification.title())

        controller.withIntent(tracking.press("Остановить")).startCommand(0, 4)
        assertFalse(manager.isTrackingFlow.value)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals("Запись остановлена", notifications.getNotification(1).title())

        // The button comes from the tracking notification and is pressed after the service has
        // stopped itself.
        controller.withIntent(tracking.press("Выключить тест")).startCommand(0, 5)
        assertFalse(manager.isTestWalkEnabledFlow.value)
        controller.destroy()
        // The single recorded point survives the service, matching the earlier "Записано точек:
        // 1".
        assertEquals(1, manager.routePoints.value.size)
    }
}
