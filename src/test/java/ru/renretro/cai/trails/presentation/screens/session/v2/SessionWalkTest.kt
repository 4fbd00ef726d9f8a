package ru.renretro.cai.trails.presentation.screens.session.v2

import android.os.Looper
import android.view.View
import android.widget.EditText
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.shown

/** A medical route walk draws its track and the current segment, pauses and resumes, takes the pulse after the pause countdown, and is abandoned. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class SessionWalkTest {
    @Test
    fun theWalkDrawsItsTrackPausesTakesThePulseAfterTheCountdownAndIsAbandonedAfterConfirming() {
        val phone = walking(4)
        val app = phone.app
        app.see("Локация ✓")
        val map = app.shown<MapView>(R.id.mapView)!!   // the Session tab's (the route screen's under Main has the same id)
        // the recorded track and, above it, the current segment's slice of it (this client draws each over a casing)
        assertEquals(4, map.overlays.filterIsInstance<Polyline>().count { it.actualPoints.size >= 2 })

        app.click("Пауза")
        app.see("status: PAUSED")
        app.waitFor(1_000) { false }   // the pause's own refresh lands first
        app.click("Продолжить")
        app.see("status: IN_PROGRESS")

        // no sensor: the pause countdown (skipped), then the pulse typed in; above the zone the breathing hint follows
        app.click("Завершить отрезок")
        app.tapInDialog("OK")
        assertTrue("Осталось: 60 сек" in app.dialogTexts())
        app.tapInDialog("Пропустить")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        enterPulse(phone, "130")
        assertTrue(app.waitFor { app.texts().any { it.startsWith("Пульс выше целевого (120).") && it.endsWith("Вдох на три шага, выдох на четыре") } })

        app.see("Сегмент 2 / 4")   // the completion's own refresh lands first
        app.click("Прервать")
        assertTrue("Отменить прохождение?" in app.dialogTexts())
        app.tapInDialog("Отменить")
        app.see("Свободная прогулка", timeoutMs = 30_000)
        assertEquals(null, phone.session)
    }

    @Test
    fun finishingARouteWalkAfterConfirmingOpensItsHistoryDetail() {
        val phone = walking(3)
        val app = phone.app
        app.click("Завершить")
        assertTrue("Завершить маршрут?" in app.dialogTexts())
        app.tapInDialog("Завершить")
        app.see("История • Терренкур №1 «Малый круг»")
        assertEquals(null, phone.session)
    }

    /** Signed in, a medical walk of the seeded route started without a sensor, [fixes] fixes into its first segment. */
    private fun walking(fixes: Int) = Phone().apply {
        openReadiness()
        start()
        app.see("Сегмент 1 / 4")
        service.deliverStarts()
        app.walk(fixes)
    }

    private fun enterPulse(phone: Phone, text: String) {
        assertTrue(phone.app.waitFor { "ЧСС" in phone.app.dialogTexts() })
        fun edit(v: View): EditText? = v as? EditText ?: (v as? android.view.ViewGroup)?.let { g ->
            (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) }
        }
        edit(shownDialog()!!.window!!.decorView)!!.setText(text)
        phone.app.tapInDialog("Продолжить")
    }
}
