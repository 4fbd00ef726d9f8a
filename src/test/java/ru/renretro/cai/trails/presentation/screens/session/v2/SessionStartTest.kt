package ru.renretro.cai.trails.presentation.screens.session.v2

import android.provider.Settings
import android.view.View
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.renretro.cai.trails.R

/** Readiness gates the start on location and the route map; a second start on the route offers continue or start new. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class SessionStartTest {
    @Test
    fun readinessAllowsTheStartOnlyWithLocationAndASecondStartContinuesOrReplacesTheWalk() {
        val phone = Phone(locationOn = false)
        val app = phone.app
        phone.openReadiness(status = "Включите геолокацию")
        assertTrue(app.texts().containsAll(listOf("Загружена", "Не подключён", "Терренкур №1 «Малый круг» · Лечебная ходьба")))
        assertFalse(readinessStart(phone).isEnabled)
        // the location row sends the user to the settings; back from there, the screen checks again
        app.click("Включите геолокацию")
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app.activity).nextStartedActivity.action)
        setLocation(true)
        phone.activity.pause().resume()
        app.see("Готово")
        assertTrue(readinessStart(phone).isEnabled)

        // medical mode without a sensor asks first
        app.click("Начать")
        assertTrue(app.dialogTexts().containsAll(listOf("Начать без датчика?", "Подключить", "Продолжить")))
        app.tapInDialog("Продолжить")
        app.see("Сессия начата")
        app.see("Терренкур №1 «Малый круг» • Лечебная ходьба")
        val first = phone.session!!.id

        // starting the same route again: «Продолжить» keeps the walk, «Начать новый» cancels it and starts another
        for ((choice, same) in listOf("Продолжить" to true, "Начать новый" to false)) {
            phone.tab(R.id.menu_main)
            app.click("Начать прохождение")
            app.see("Готово")
            phone.start()
            assertTrue(app.waitFor { "Маршрут уже начат" in app.dialogTexts() })
            app.tapInDialog(choice)
            assertTrue(app.waitFor { app.activity.findViewById<View>(R.id.btnPauseResume).isShown && phone.session != null })
            assertEquals(choice, same, phone.session!!.id == first)
        }
        val unfinished = runBlocking { phone.graph.sessionManagerV2().getUnfinishedSessions().getOrThrow() }
        assertEquals(listOf(phone.session!!.id), unfinished.map { it.id })
        assertNotEquals(first, phone.session!!.id)
    }

    /** The readiness screen's own start button (the route screen below it has one with the same id). */
    private fun readinessStart(phone: Phone) = generateSequence(phone.app.activity.findViewById<View>(R.id.rowLocation)) {
        it.parent as? View
    }.firstNotNullOf { it.findViewById<View>(R.id.btnStart) }
}
