package ru.renretro.cai.trails.presentation.screens.session.v2

import android.app.Notification
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.renretro.cai.trails.R

/**
 * A guest on the Session tab is offered sign-in; signed in, a free walk starts the tracking service in the
 * foreground, records the fixes and finishes into its history entry, whose distance is the walk's own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class FreeWalkTest {
    @Test
    fun aFreeWalkRecordsInTheForegroundAndFinishesIntoItsHistoryEntry() {
        val phone = Phone(signedIn = false)
        val app = phone.app
        phone.tab(R.id.menu_session)
        app.see("Войти")
        app.see("Нет активной прогулки")
        assertFalse(app.activity.findViewById<View>(R.id.btnFreeWalk).isShown)
        app.click("Войти")
        assertTrue(app.waitFor { "Нужна авторизация" in app.dialogTexts() })
        app.tapInDialog("Войти")
        assertTrue(app.waitFor { app.activity.findViewById<View>(R.id.etPhone)?.isShown == true })
        app.waitFor(2_000) { false }   // the debug build's demo auto-login goes first
        app.activity.findViewById<TextView>(R.id.etPhone).text = phone.account.phone
        app.activity.findViewById<TextView>(R.id.etPassword).text = "secret"
        app.activity.findViewById<View>(R.id.btnLogin).performClick()
        // signed in, the user is back on the Session tab
        val freeWalk = { app.activity.findViewById<View>(R.id.btnFreeWalk) }
        assertTrue(app.waitFor { freeWalk().isShown })
        freeWalk().performClick()
        app.see("status: IN_PROGRESS")
        assertTrue(phone.service.deliverStarts() > 0)
        val service = shadowOf(phone.service.controller.get())
        val walked = app.walk(5)
        assertEquals("location_tracking_channel", service.lastForegroundNotification.channelId)
        assertTrue(service.lastForegroundNotification.flags and Notification.FLAG_ONGOING_EVENT != 0)

        app.click("Завершить")
        assertTrue("Завершить маршрут?" in app.dialogTexts())
        app.tapInDialog("Завершить")
        app.see("История • Свободная прогулка")
        val metres = walked.metres()
        val shown = app.texts().firstNotNullOf { Regex("""• ([\d.]+) м • [\d.]+ мин$""").find(it) }.groupValues[1].toDouble()
        assertEquals(metres, shown, 0.5)
    }
}
